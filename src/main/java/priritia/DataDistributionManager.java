/*
 * Carries out the region services of one federation execution: it creates, changes and deletes
 * regions, ties them to object attributes or interaction subscriptions, and routes interactions
 * and update requests through them. Most services first resolve the calling federate through the
 * FederationExecution, so a non-member is refused before anything changes. They then turn handles
 * into records through the naming tables given to the constructor. The region and instance helpers
 * turn a missing record into RegionNotKnown or ObjectNotKnown.
 */
package priritia;

import RTIcap.FederateNotExecutionMember;
import RTIcap.InteractionClassNotDefined;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectNotKnown;
import RTIcap.ParameterHandleValuePair;
import RTIcap.RTIinternalError;
import RTIcap.Region;
import RTIcap.RegionNotKnown;

import java.util.Enumeration;

import npacrti._DataDistributionManagerInterfaceImplBase;

/**
 * Regions of one federation execution, kept in its SpaceNaming, and the services that route
 * interactions and update requests through them.
 */
public class DataDistributionManager extends _DataDistributionManagerInterfaceImplBase implements RTIDebug
{
    /**
     * The four references are set once by the constructor and never replaced; regions live in
     * spaceNaming and object instances are looked up in objNaming.
     */
    FederationExecution fedEx;
    SpaceNaming spaceNaming;
    InteractionNaming interNaming;
    ObjectClassNaming objNaming;

    public DataDistributionManager(FederationExecution fedEx, SpaceNaming spaceNaming,
                                   InteractionNaming interNaming, ObjectClassNaming objNaming)
    {
        this.fedEx = fedEx;
        this.spaceNaming = spaceNaming;
        this.interNaming = interNaming;
        this.objNaming = objNaming;
    }

    /**
     * Turns the null that spaceNaming gives for an unknown handle into RegionNotKnown, so callers
     * can chain on the result without a null check.
     */
    final RegionInfo region(int theRegion) throws RegionNotKnown
    {
        RegionInfo ri = spaceNaming.getRegionInfo(theRegion);
        if (ri == null)
            throw new RegionNotKnown();
        return ri;
    }

    /**
     * Same for object instances: objNaming answers null for an unknown or deleted instance, and
     * this raises ObjectNotKnown instead.
     */
    final ObjectInstanceRecord instance(int theObject) throws ObjectNotKnown
    {
        ObjectInstanceRecord oir = objNaming.getObjectInstance(theObject);
        if (oir == null)
            throw new ObjectNotKnown();
        return oir;
    }

    /**
     * Handles count from 1 across the execution.
     */
    public int createRegion(Region theRegion, short theFederate)
        throws FederateNotExecutionMember, RTIinternalError
    {
        // Called only for its check; the FederateInfo is not needed, but a non-member is refused
        // before any region is made.
        fedEx.getJoinedFederateInfo(theFederate);
        RegionInfo ri = new RegionInfo(theRegion, theFederate);
        // spaceNaming chooses the handle when it stores the record, and the record is told it
        // afterwards, so the returned handle is the one the table uses.
        ri.setHandle(spaceNaming.addRegionInfo(ri));
        return ri.getHandle();
    }

    public void notifyAboutRegionModification(int theRegion, Region newRegion, short theFederate)
        throws RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        region(theRegion).modify(newRegion);
    }

    public void deleteRegion(int theRegion, short theFederate)
        throws RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        // Looked up only so that an unknown handle raises RegionNotKnown before the removal.
        region(theRegion);
        spaceNaming.removeRegionInfo(theRegion);
    }

    public void associateRegionForUpdates(int theRegion, int theObject, short[] theAttributes, short theFederate)
        throws ObjectNotKnown, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        // The instance is resolved before the region, so when both handles are wrong the caller
        // sees ObjectNotKnown.
        instance(theObject).associateAttributesWithRegions(theAttributes, region(theRegion).regionDefinition,
                                                           spaceNaming);
    }

    /**
     * The object's attributes go back to their default region.
     */
    public void unassociateRegionForUpdates(int theRegion, int theObject, short theFederate)
        throws ObjectNotKnown, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        instance(theObject).unassociateAttributesFromRegion(region(theRegion));
    }

    public void subscribeInteractionClassWithRegion(short theClass, int theRegion, short theFederate)
        throws InteractionClassNotDefined, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        // Java evaluates the call target first, so here the class is checked, then the region,
        // then membership, unlike most services where membership comes first.
        interNaming.getInteractionRecord(theClass).associateWithRegion(region(theRegion), fedEx.getJoinedFederateInfo(theFederate));
    }

    public void unsubscribeInteractionClassWithRegion(short theClass, int theRegion, short theFederate)
        throws InteractionClassNotDefined, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        interNaming.getInteractionRecord(theClass).unassociateFromRegion(region(theRegion), fedEx.getJoinedFederateInfo(theFederate));
    }

    /**
     * Reaches the class's plain subscribers and those of every region that intersects theRegion.
     */
    public void sendInteractionWithRegion(short theInteraction, ParameterHandleValuePair[] theParameters,
                                          String theTag, int theRegion, short theFederate)
        throws InteractionClassNotDefined, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        // Membership is checked first, and the sender's FederateInfo is handed on with the
        // parameters.
        FederateInfo fi = fedEx.getJoinedFederateInfo(theFederate);
        interNaming.getInteractionRecord(theInteraction)
            .publishParamsWithRegion(theParameters, -1.0, theTag, region(theRegion), fi); // -1: untimed
    }

    /**
     * Asks, for every instance of the class, the owners of the attributes whose region intersects
     * theRegion.
     */
    public void requestClassAttributeValueUpdateWithRegion(short theClass, short[] theAttributes,
                                                           int theRegion, short theFederate)
        throws ObjectClassNotDefined, RegionNotKnown, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        ObjectRecord or = objNaming.getObjectRecord(theClass);
        if (or == null)
            throw new ObjectClassNotDefined();
        // The region is resolved once, before the loop, so an unknown region fails before any
        // instance is asked; a class with no instances asks nobody.
        RegionInfo ri = region(theRegion);
        for (Enumeration e = or.instances.elements(); e.hasMoreElements();)
            ((ObjectInstanceRecord) e.nextElement()).requestUpdateAttributesInRegion(theAttributes, ri);
    }
}
