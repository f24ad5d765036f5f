/*
 * Gives one federate its view of the RTI. Creating and destroying an execution go straight to the
 * kernel and need no join. Every other call first checks membership through joined(). It then goes
 * to that execution's services, declaration, time or object manager, with the federate handle and,
 * for object calls, the stored ambassador added. A join fills all four federate fields, but a
 * resign clears only the execution. After a resign, each membership-checked call throws
 * FederateNotExecutionMember until the next successful join.
 */
package priritia;

import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotDefined;
import RTIcap.AttributeNotOwned;
import RTIcap.CouldNotOpenFED;
import RTIcap.ErrorReadingFED;
import RTIcap.FederateAlreadyExecutionMember;
import RTIcap.FederateAmbassador;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederateOwnsAttributes;
import RTIcap.FederatesCurrentlyJoined;
import RTIcap.FederationExecutionAlreadyExists;
import RTIcap.FederationExecutionDoesNotExist;
import RTIcap.InvalidResignAction;
import RTIcap.NameNotFound;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIinternalError;
import RTIcap.ResignAction;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;
import RTIcap._Boolean;
import RTIcap._RTIambassador1ImplBase;

/**
 * One per federate, handed out by RTIKernel.createRTIAmbassador. It remembers the execution the
 * federate joined, its federate handle and its ambassador, and passes each call on to that
 * execution's managers.
 */
public class RTIAmb extends _RTIambassador1ImplBase implements RTIDebug
{
    RTIKernel rtiKernel;
    /**
     * Null before a join and after a resign. joined() decides membership from this field alone,
     * not from federateHandle, which keeps its last value after a resign.
     */
    FederationExecution fedEx;
    /**
     * Kept from the join so that the resign can pass the same name back to the execution.
     */
    String executionName;
    /**
     * -1 until a join stores the handle the execution returned. Every manager call made for this
     * federate carries it.
     */
    short federateHandle = -1;
    /**
     * Handed to the object manager with register, update and update-request calls, but not with
     * declaration or time calls.
     */
    FederateAmbassador fedAmb;

    public RTIAmb(RTIKernel rtiKernel)
    {
        this.rtiKernel = rtiKernel;
    }

    /**
     * The execution this federate joined; FederateNotExecutionMember before a join or after the
     * resign.
     */
    final FederationExecution joined() throws FederateNotExecutionMember
    {
        if (fedEx == null)
            throw new FederateNotExecutionMember();
        return fedEx;
    }

    public void createFederationExecution(String executionName, String FED)
        throws FederationExecutionAlreadyExists, RTIinternalError
    {
        // Needs no join, so a federate can create an execution before joining it, or destroy one
        // after resigning from it.
        rtiKernel.createFederationExecution(executionName, FED);
    }

    public void destroyFederationExecution(String executionName)
        throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError
    {
        rtiKernel.destroyFederationExecution(executionName);
    }

    public short joinFederationExecution(String yourName, String executionName, FederateAmbassador amb)
        throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, CouldNotOpenFED,
               ErrorReadingFED, RTIinternalError
    {
        // A null lookup is the only case turned into FederationExecutionDoesNotExist here. The
        // others come from the execution's own join.
        FederationExecution fe = rtiKernel.getFederationExecution(executionName);
        if (fe == null)
            throw new FederationExecutionDoesNotExist();
        // The execution's join may throw, for example FederateAlreadyExecutionMember when the name
        // is already joined. The fields below are assigned only after it returns, so a failed join
        // leaves this ambassador unchanged.
        federateHandle = fe.joinFederationExecution(yourName, executionName, amb);
        fedEx = fe;
        this.executionName = executionName;
        fedAmb = amb;
        return federateHandle;
    }

    public void resignFederationExecution(ResignAction theAction)
        throws FederateOwnsAttributes, FederateNotExecutionMember, InvalidResignAction, RTIinternalError
    {
        // The execution resigns first. If it throws, fedEx stays set and the federate is still a
        // member. Clearing fedEx afterwards makes a second resign throw FederateNotExecutionMember
        // from joined().
        joined().resignFederationExecution(theAction, executionName, federateHandle);
        fedEx = null;
    }

    public short getObjectClassHandle(String theName)
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        // Name lookups go to the execution's RTIServices. This layer adds only the membership
        // check.
        return joined().getRTIServices().getObjectClassHandle(theName);
    }

    public short getAttributeHandle(String theName, short whichClass)
        throws ObjectClassNotDefined, NameNotFound, FederateNotExecutionMember, RTIinternalError
    {
        return joined().getRTIServices().getAttributeHandle(theName, whichClass);
    }

    public void publishObjectClass(short theClass, short[] attributeList)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        // The federate handle is added so that the declaration manager records this federate as
        // publisher or subscriber of the class.
        joined().getDeclarationManager().publishObjectClass(theClass, attributeList, federateHandle);
    }

    public void subscribeObjectClassAttributes(short theClass, short[] attributeList)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        joined().getDeclarationManager().subscribeObjectClassAttributes(theClass, attributeList, federateHandle);
    }

    public _Boolean tick() throws FederateNotExecutionMember, RTIinternalError
    {
        // Delivers pending callbacks for this federate through the execution's time manager.
        // Callers loop until it answers something other than RTI_TRUE.
        return joined().getTimeManager().tick(federateHandle);
    }

    public int registerObjectInstance(short theClass)
        throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress,
               RestoreInProgress, RTIinternalError
    {
        // The returned instance handle comes from the object manager. Successive registrations
        // give consecutive numbers.
        return joined().getObjectManager().registerObjectInstance(theClass, fedAmb, federateHandle);
    }

    public void updateAttributeValues(int theObject, AttributeHandleValuePair[] theAttributes, String theTag)
        throws ObjectNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
               SaveInProgress, RestoreInProgress, RTIinternalError
    {
        joined().getObjectManager().updateAttributeValues(theObject, theAttributes, theTag, fedAmb, federateHandle);
    }

    public void requestObjectAllAttributeValueUpdate(int theObject)
        throws ObjectNotKnown, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // The request for all attributes maps to the object manager's
        // requestObjectAttributeValueUpdate2. The owner then gets one provide callback per
        // attribute of the instance.
        joined().getObjectManager().requestObjectAttributeValueUpdate2(theObject, fedAmb, federateHandle);
    }
}
