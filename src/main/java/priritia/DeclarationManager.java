/*
 * Takes the publish and subscribe requests of joined federates and records them in the object
 * class or interaction class record that the handle names. Publishing and subscribing resolve the
 * federate and hand its FederateInfo to the record; the object record keeps it keyed by federate
 * id. The matching withdrawals check membership first and then pass only the short id, which is
 * that key. For object classes a missing record becomes ObjectClassNotDefined; interaction records
 * come from InteractionNaming.
 */
package priritia;

import RTIcap.AttributeNotDefined;
import RTIcap.FederateNotExecutionMember;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionClassNotPublished;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectClassNotPublished;
import RTIcap.RTIinternalError;

import npacrti._DeclarationManagerInterfaceImplBase;

/**
 * Publication and subscription of object and interaction classes: it enters the federate as a
 * publisher or subscriber of the class's record.
 */
public class DeclarationManager extends _DeclarationManagerInterfaceImplBase implements RTIDebug
{
    ObjectClassNaming objNaming;
    InteractionNaming interNaming;
    FederationExecution fedEx;

    public DeclarationManager(ObjectClassNaming objNaming, InteractionNaming interNaming,
                              FederationExecution fedEx)
    {
        this.objNaming = objNaming;
        this.interNaming = interNaming;
        this.fedEx = fedEx;
    }

    /**
     * ObjectClassNaming answers null for an unknown class handle; this turns that into
     * ObjectClassNotDefined.
     */
    final ObjectRecord objectRecord(short theClass) throws ObjectClassNotDefined
    {
        ObjectRecord or = objNaming.getObjectRecord(theClass);
        if (or == null)
            throw new ObjectClassNotDefined();
        return or;
    }

    public void publishObjectClass(short theClass, short[] attributeList, short theFederate)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        // The class is looked up before the federate, so an undefined class is reported ahead of a
        // non-member. Registering again under the same federate id replaces the earlier entry.
        objectRecord(theClass).register_publisher(fedEx.getJoinedFederateInfo(theFederate));
    }

    public void unpublishObjectClass(short theClass, short theFederate)
        throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        // Removing an id that never published leaves the publisher table as it was and raises
        // nothing from this call.
        objectRecord(theClass).deregister_publisher(theFederate);
    }

    public void publishInteractionClass(short theInteraction, short theFederate)
        throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        interNaming.getInteractionRecord(theInteraction).register_publisher(fedEx.getJoinedFederateInfo(theFederate));
    }

    public void unpublishInteractionClass(short theInteraction, short theFederate)
        throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember,
               RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        interNaming.getInteractionRecord(theInteraction).deregister_publisher(theFederate);
    }

    /**
     * The subscriber also discovers the instances of the class registered before it subscribed.
     */
    public void subscribeObjectClassAttributes(short theClass, short[] attributeList, short theFederate)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        // A federate already subscribed is left as it is and discovers nothing new. A first
        // subscription queues one discover event for each instance registered by another federate.
        objectRecord(theClass).register_subscriber(fedEx.getJoinedFederateInfo(theFederate));
    }

    public void unsubscribeObjectClass(short theClass, short theFederate)
        throws ObjectClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        // After removal the federate no longer gets discover or reflect events for this class;
        // instances it already discovered stay as they are.
        objectRecord(theClass).deregister_subscriber(theFederate);
    }

    public void subscribeInteractionClass(short theInteraction, short theFederate)
        throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        interNaming.getInteractionRecord(theInteraction).register_subscriber(fedEx.getJoinedFederateInfo(theFederate));
    }

    public void unsubscribeInteractionClass(short theInteraction, short theFederate)
        throws InteractionClassNotDefined, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate);
        interNaming.getInteractionRecord(theInteraction).deregister_subscriber(theFederate);
    }
}
