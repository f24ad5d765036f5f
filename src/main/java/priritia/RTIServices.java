/*
 * Answers name and handle lookups, mostly by passing each call to the object-class or interaction
 * naming tables given at construction and letting their declared exceptions through. Lookups of
 * object instances, an object's class and routing spaces fetch a record first and turn a null
 * result into ObjectNotKnown, ObjectClassNotDefined, AttributeNotDefined or
 * InteractionClassNotDefined. The remaining services do no lookup: they return 0, -1 or null, or
 * return without effect, and throw none of their declared exceptions.
 */
package priritia;

import RTIcap.AttributeNotDefined;
import RTIcap.ConcurrentAccessAttempted;
import RTIcap.Deadlock;
import RTIcap.DimensionNotDefined;
import RTIcap.FederateDoesNotExist;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionParameterNotDefined;
import RTIcap.InvalidOrderingHandle;
import RTIcap.InvalidTransportationHandle;
import RTIcap.NameNotFound;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;
import RTIcap.SpaceNotDefined;
import RTIcap.UnimplementedService;
import RTIcap._Boolean;

import npacrti._RTIServicesInterfaceImplBase;

public class RTIServices extends _RTIServicesInterfaceImplBase implements RTIDebug
{
    ObjectClassNaming objNaming;
    InteractionNaming interNaming;
    SpaceNaming spaceNaming;
    
    /**
     * The tables are kept by reference, so lookups here see any later changes made to them through
     * other holders.
     */
    public RTIServices
        (ObjectClassNaming objNaming,InteractionNaming interNaming)
    {
        this.objNaming=objNaming;
        this.interNaming=interNaming;
    }
    
    public short
        getObjectClassHandle(String className)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        // Delegates directly; NameNotFound and the other declared exceptions can only come from
        // the naming table, not from this method.
        return objNaming.getObjectClassHandle(className);
    }
    
    public String
        getObjectClassName(short classHandle)
            throws ObjectClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return objNaming.getObjectClassName(classHandle);
    }
    
    public short
        getAttributeHandle(String attributeName,short classHandle)
            throws ObjectClassNotDefined, NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        return objNaming.getAttributeHandle(attributeName,classHandle);
    }
    
    public String
        getAttributeName(short classHandle,short attributeHandle)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return objNaming.getAttributeName(classHandle,attributeHandle);
    }

    public short
        getInteractionClassHandle(String interName)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        // Same pass-through as the object-class lookups above, but against the interaction table.
        return interNaming.getInteractionClassHandle(interName);
    }
    
    public String
        getInteractionClassName(short interHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return interNaming.getInteractionClassName(interHandle);
    }
    
    public short
        getParameterHandle(String paramName,short interHandle)
            throws NameNotFound, InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return interNaming.getParameterHandle(paramName,interHandle);
    }
    
    public String
        getParameterName(short interHandle,short paramHandle)
            throws InteractionClassNotDefined, InteractionParameterNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return interNaming.getParameterName(paramHandle,interHandle);
    }
    
    public int
        getSpaceHandle(String spaceName)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        return spaceNaming.getSpaceHandle(spaceName);
    }
    
    public String
        getSpaceName(int spaceHandle)
            throws SpaceNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        return spaceNaming.getSpaceName(spaceHandle);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////UNIMPLEMENTED////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    //
    public short getFederateHandle(String theName)
        throws FederateDoesNotExist, FederateNotExecutionMember,
               ConcurrentAccessAttempted, RTIinternalError, Deadlock,
               UnimplementedService
    {
        // Unimplemented Service
        return 0;
    }
    
    /**
     * Returns null for every handle without consulting any table or throwing.
     */
    public String getFederateName(short theHandle)
        throws FederateDoesNotExist, FederateNotExecutionMember,
               ConcurrentAccessAttempted, RTIinternalError, Deadlock,
               UnimplementedService
    {
        // Unimplemented Service
        
        return null;
    }
    
    /**
     * Returns without changing any state, so regulation is not turned on.
     */
    public void turnRegulationOn()
        throws FederationTimeAlreadyPassed, FederateNotExecutionMember,
               ConcurrentAccessAttempted, RTIinternalError, Deadlock
    {
        // Unimplemented Service
    }
    
    /**
     * Returns 0 for every call without turning regulation on.
     */
    public double turnRegulationOnNow()
        throws FederateNotExecutionMember, ConcurrentAccessAttempted,
               RTIinternalError, Deadlock
    {
        // Unimplemented Service
        
        return 0;
    }
    
    public void turnRegulationOff()
        throws FederateNotExecutionMember,
               ConcurrentAccessAttempted, RTIinternalError, Deadlock
    {
        // Unimplemented Service
    }
    
    /**
     * The value argument is ignored and no state changes.
     */
    public void setTimeConstrained(_Boolean value)
        throws FederateNotExecutionMember,
               ConcurrentAccessAttempted, RTIinternalError, Deadlock
          
    {
        // Unimplemented Service
    }
    
    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////UNSUPPORTED////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    //
    // Supported
    
    public int
        getObjectInstanceHandle(String name)
            throws ObjectNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        // A null record becomes ObjectNotKnown, so callers never receive a handle for an instance
        // the table does not hold.
        ObjectInstanceRecord oir=objNaming.getObjectInstance(name);
        if(oir==null)
            throw new ObjectNotKnown();
        return oir.getObjectInstanceHandle();
    }
    
    public String
        getObjectInstanceName(int objHandle)
            throws ObjectNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        // The same lookup keyed by the int instance handle instead of the name, with the same
        // null-to-ObjectNotKnown rule.
        ObjectInstanceRecord oir=objNaming.getObjectInstance(objHandle);
        if(oir==null)
            throw new ObjectNotKnown();
        return oir.getObjectName();
    }
    
    // Unsupported
    
    public int getDimensionHandle(String theName, int theSpaceHandle)
        throws SpaceNotDefined, NameNotFound, FederateNotExecutionMember,
               RTIinternalError
    {
        // Returns -1 for every name and space; SpaceNotDefined and NameNotFound are never thrown
        // here.
        return -1;
    }
    
    public String getDimensionName(int theSpaceHandle, int dimensionHandle)
        throws SpaceNotDefined, DimensionNotDefined, FederateNotExecutionMember,
               RTIinternalError
    {
        // Returns null for every space and dimension handle, without throwing.
        return null;
    }
    
    public int getAttributeRoutingSpaceHandle(short theAttributeHandle,
                                              short theObjectClass)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember,
               RTIinternalError
    {
        // The class is checked before the attribute, so an unknown class gives ObjectClassNotDefined
        // even when the attribute handle is also unknown.
        ObjectRecord or=objNaming.getObjectRecord(theObjectClass);
        if(or==null)
            throw new ObjectClassNotDefined();
        // The attribute handle is resolved through this class's record; a null watcher becomes
        // AttributeNotDefined, and otherwise the routing space is read from that watcher.
        AttributeWatcher aw=or.getAttributeWatcher(theAttributeHandle);
        if(aw==null)
            throw new AttributeNotDefined();
        return aw.getRoutingSpaceHandle();
    }
    
    public short getObjectClass(int theObject)
        throws ObjectNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        // Uses the instance lookup by handle and returns the class handle stored in the instance
        // record.
        ObjectInstanceRecord oir=objNaming.getObjectInstance(theObject);
        if(oir==null)
            throw new ObjectNotKnown();
        return oir.getObjectClassHandle();
    }
    
    public int getInteractionRoutingSpaceHandle(short theInteraction)
        throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        // An unknown interaction handle gives InteractionClassNotDefined; otherwise the routing
        // space is read from the interaction record.
        InteractionRecord ir=interNaming.getInteractionRecord(theInteraction);
        if(ir==null)
            throw new InteractionClassNotDefined();
        return ir.getRoutingSpaceHandle();
    }
    
    /**
     * Transportation and ordering lookups below return -1 for names and null for handles, for any
     * input, and never throw.
     */
    public int getTransportationHandle(String theName)
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        return -1;
    }
    
    public String getTransportationName(int theHandle)
        throws InvalidTransportationHandle, FederateNotExecutionMember, RTIinternalError
    {
        return null;
    }

    public int getOrderingHandle(String theName)
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        return -1;
    }
    
    public String getOrderingName(int theHandle)
        throws InvalidOrderingHandle, FederateNotExecutionMember, RTIinternalError
    {
        return null;
    }

    /**
     * All eight advisory switch methods below return immediately and change no state.
     */
    public void enableClassRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }

    public void disableClassRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }
    
    public void enableAttributeRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }
    
    public void disableAttributeRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }
    
    public void enableAttributeScopeAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported 
    }

    public void disableAttributeScopeAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }

    public void enableInteractionRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }

    public void disableInteractionRelevanceAdvisorySwitch()
        throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // unsupported
    }
}
