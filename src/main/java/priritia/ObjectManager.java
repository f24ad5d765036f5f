/*
 * Acts as the federation's object and interaction manager: it hands out object ID ranges,
 * registers object instances with their class records, routes attribute updates and interactions
 * to the class and interaction records, and deletes instances. Three pieces of state are shared
 * across calls. numberOfObjects is the next free object ID and is used by both requestID and the
 * name-based registration. objIdToClassId maps each live instance ID to its class handle.
 * eventCount numbers every retraction handle. An instance must be registered, which puts it in the
 * map, before updates or deletions can find it; deleting it removes the entry, so later calls on
 * that ID throw ObjectNotKnown.
 */
package priritia;

import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotDefined;
import RTIcap.AttributeNotOwned;
import RTIcap.ConcurrentAccessAttempted;
import RTIcap.Deadlock;
import RTIcap.DeletePrivilegeNotHeld;
import RTIcap.EventRetractionHandle;
import RTIcap.FederateAmbassador;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederateOwnsAttributes;
import RTIcap.IDsupplyExhausted;
import RTIcap.InteractionClassNotDefined;
import RTIcap.InteractionClassNotPublished;
import RTIcap.InteractionParameterNotDefined;
import RTIcap.InvalidFederationTime;
import RTIcap.InvalidObjectID;
import RTIcap.InvalidRetractionHandle;
import RTIcap.InvalidTransportationHandle;
import RTIcap.ObjectAlreadyRegistered;
import RTIcap.ObjectClassNotDefined;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.ParameterHandleValuePair;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;
import RTIcap.TooManyIDsRequested;
import RTIcap.TransportType;

import java.util.Hashtable;

import npacrti._ObjectManagerInterfaceImplBase;

import org.omg.CORBA.IntHolder;

/**
 * Server-side implementation of the object management interface. Every call carries the caller's
 * federate handle, and most calls resolve it through fedEx.
 */
public class ObjectManager extends _ObjectManagerInterfaceImplBase implements RTIDebug{
	/* knows about the FederationExecution set of federates */
	FederationExecution fedEx;

	/* knows about the ObjectClasses set for this FederationExecution */
	ObjectClassNaming objNaming;
	InteractionNaming interActionNaming;
	int MAX_OBJECTS_PER_FEDERATE = 1000;

	/**
	 * Next unused object ID, starting at 1. requestID reserves a block from it, and the
	 * package-private registerObject takes one ID from it, so both paths draw from the same
	 * sequence.
	 */
	int numberOfObjects = 1;	/* current global max number of objects in the whole federation  */
	/**
	 * Incremented before each retraction handle is built and passed as the handle's second
	 * argument, so each handle gets a number one higher than the last. Deletions that return no
	 * handle also advance it.
	 */
	int eventCount;

	/* information about objects */
	Hashtable objIdToClassId = new Hashtable();

	/**
	 * Keeps references to the naming tables and federation execution; every lookup in this class
	 * goes through these three objects.
	 */
	public ObjectManager(ObjectClassNaming objectNaming,
			InteractionNaming interActionNaming, FederationExecution fedEx) {
		this.objNaming = objectNaming;
		this.interActionNaming = interActionNaming;
		this.fedEx = fedEx;
	}

	public void flushEvents()
	{
	}

	/*
	 * This service is issued by a Federate when it needs some FederateSpecific
	 * set of ID's.
	 */
	public void requestID(short amount, IntHolder firstID,
			IntHolder lastID) throws TooManyIDsRequested,
			IDsupplyExhausted, FederateNotExecutionMember,
			ConcurrentAccessAttempted, RTIinternalError, Deadlock {

		/* XXX process the amount of ID's requested relative to what the federate asks for */
		firstID.value = numberOfObjects;
		/* add the amount of Objects for the current Federate */
		numberOfObjects += (amount-1);
		// Reserves the inclusive range firstID..lastID. For example, with the counter at 1 and
		// amount 5, firstID is 1, lastID becomes 1 + 4 = 5, and the counter ends at 6. With amount
		// 0, lastID ends one below firstID and the counter does not move.
		lastID.value = numberOfObjects;

		// Moves the counter past lastID so the next reservation or generated ID starts after this
		// block.
		numberOfObjects++;
		System.out.println(" firstID "+firstID.value);
		System.out.println(" lastID "+lastID.value);

	}

	/**
	 * Registers an instance under an ID chosen by the caller. Unlike the name-based path, it does
	 * not advance numberOfObjects, so IDs stay distinct from generated ones only if the caller
	 * took them from a requestID block.
	 */
	public void registerObject(short classHandle, int registerObjectID,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectClassNotDefined, ObjectClassNotPublished,
			InvalidObjectID, ObjectAlreadyRegistered,
			FederateNotExecutionMember, ConcurrentAccessAttempted,
			RTIinternalError, Deadlock {
		System.out.println(" in registerObject() for class " + classHandle
				+ " Object " + registerObjectID);
		// Fails before anything is registered or mapped, so an unknown class leaves no partial
		// state in objIdToClassId.
		if (objNaming.getObjectRecord(classHandle) == null)
			throw new ObjectClassNotDefined();
		/* register the object */
		objNaming.getObjectRecord(classHandle).register_object(registerObjectID, fedEx.getFederateInfo(federateHandle), federateHandle, fedEx, null);
		//	reserve space in local data structures for that object
		objIdToClassId.put(new Integer(registerObjectID), new Short(classHandle));

		System.out.println(" out of registerObject() ");

	}

	/**
	 * Generates the ID from numberOfObjects, registers the instance with its class record, maps it
	 * to its class, and only then advances the counter. For example, with the counter at 6 the
	 * object gets ID 6 and the counter becomes 7. If register_object throws, the counter and the
	 * map are both left unchanged.
	 */
	int registerObject(short classHandle, String registerObjectName,
			short federateHandle) throws ObjectClassNotDefined,
			ObjectClassNotPublished, FederateNotExecutionMember,
			RTIinternalError {
		int registerObjectID = numberOfObjects;
		System.out.println(" in registerObject() for class " + classHandle
				+ " Object " + registerObjectID);
		ObjectRecord objR = null;
		// Looks up the class record once and reuses it for the registration below.
		if (null == (objR = objNaming.getObjectRecord(classHandle))) {
			throw new ObjectClassNotDefined();
		}
		/* register the object */
		objR.register_object(registerObjectID, fedEx.getFederateInfo(federateHandle), federateHandle, fedEx, registerObjectName);
		//	reserve space in local data structures for that object
		objIdToClassId.put(new Integer(registerObjectID), new Short(classHandle));
		// Advanced only after a successful registration, so a failed call does not consume an ID.
		numberOfObjects++;

		System.out.println(" out of registerObject() ");
		// The generated ID is the handle the caller uses later for updates and deletion.
		return registerObjectID;
	}

	/**
	 * Enforces name uniqueness by asking objNaming for an existing instance with this name before
	 * registering; the actual registration is shared with the unnamed path.
	 */
	public int registerObjectInstanceWithName(short classHandle,
			String registerObjectName, FederateAmbassador ambassador,
			short federateHandle) throws ObjectClassNotDefined,
			ObjectClassNotPublished, ObjectAlreadyRegistered,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
		if (objNaming.getObjectInstance(registerObjectName) != null)
			throw new ObjectAlreadyRegistered();
		// The ambassador argument is not forwarded; registration needs only the class, name and
		// federate handle.
		return (registerObject(classHandle, registerObjectName, federateHandle));
	}

	/**
	 * Passes a null name, so no uniqueness check applies and the instance gets only a generated
	 * ID.
	 */
	public int registerObjectInstance(short classHandle,
			FederateAmbassador ambassador, short federateHandle)
			throws ObjectClassNotDefined, ObjectClassNotPublished,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
		return (registerObject(classHandle, null, federateHandle));
	}

	/**
	 * Finds the instance's class through objIdToClassId, then hands the update to that class's
	 * record. The event number and retraction handle are created before the class record is looked
	 * up, so a missing class record still consumes an event number.
	 */
	EventRetractionHandle updateAttributeValues(int updateObjectID,
			AttributeHandleValuePair[] attributes, double federateTime,
			String stringVal, FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, AttributeNotDefined, AttributeNotOwned,
			InvalidFederationTime, FederateNotExecutionMember,
			ConcurrentAccessAttempted, RTIinternalError, Deadlock {

		EventRetractionHandle eRH = null;
		System.out.println(" in updateAttributeValues() of ObjectManager for "
				+ updateObjectID);
		ObjectRecord objR = null;
		// Keys are boxed Integers, and Hashtable matches them by equals, so a freshly boxed value
		// finds the stored entry.
		Short objClassID = (Short) objIdToClassId.get(new Integer(updateObjectID));
		if (objClassID != null) {
			eventCount++;
			// The handle carries the update's federation time, the new event number and the
			// sending federate.
			eRH = new EventRetractionHandle(federateTime, eventCount, federateHandle);
			if (null == (objR = objNaming.getObjectRecord(objClassID.shortValue()))) {
				throw new ObjectNotKnown();
			}
			// The ObjectRecord performs the per-attribute work and raises AttributeNotDefined,
			// AttributeNotOwned or InvalidFederationTime; these pass straight through to the
			// caller.
			objR.updateAttributeValues(updateObjectID, attributes, federateTime, stringVal, fedAmb, federateHandle);

			System.out.println(" out of updateAttributeValues() of ObjectManager ");

			return (eRH);
		} else
			throw new ObjectNotKnown();
	}

	/**
	 * Same flow as the package-private update above, under the public timestamped signature;
	 * startTime is both the handle's time and the time passed to the class record.
	 */
	public EventRetractionHandle updateAttributeValuesWithTime(
			int theObjectInstance, AttributeHandleValuePair[] theAttributes,
			double startTime, String theTag, FederateAmbassador fedAmb,
			short federateHandle) throws ObjectNotKnown, AttributeNotDefined,
			AttributeNotOwned, InvalidFederationTime,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
		EventRetractionHandle eRH = null;
		System.out.println(" in updateAttributeValues() of ObjectManager for "
				+ theObjectInstance);
		ObjectRecord objR = null;
		Short objClassID = (Short) objIdToClassId.get(new Integer(theObjectInstance));
		if (objClassID != null) {
			eventCount++;
			eRH = new EventRetractionHandle(startTime, eventCount, federateHandle);
			if (null == (objR = objNaming.getObjectRecord(objClassID.shortValue()))) {
				throw new ObjectNotKnown();
			}
			objR.updateAttributeValues(theObjectInstance, theAttributes, startTime, theTag, fedAmb, federateHandle);
			System.out.println(" out of updateAttributeValues() of ObjectManager ");
			return (eRH);
		} else
			throw new ObjectNotKnown();
	}

	/**
	 * Receive-order update. The federate must be a member, checked before the object lookup. No
	 * retraction handle is produced and eventCount is not advanced.
	 */
	public void updateAttributeValues(int objectHandle,
			AttributeHandleValuePair[] attributes, String stringVal,
			FederateAmbassador fedAmb, short federateHandle) throws ObjectNotKnown,
			AttributeNotDefined, AttributeNotOwned,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
		// A null FederateInfo means the handle is not part of this execution, so the call is
		// rejected before touching any object.
		FederateInfo fI = fedEx.getFederateInfo(federateHandle);
		if (fI == null)
			throw new FederateNotExecutionMember();
		System.out.println(" in updateAttributeValues() of ObjectManager for "
				+ objectHandle);
		ObjectRecord objR = null;
		Short objClassID = (Short) objIdToClassId.get(new Integer(objectHandle));
		if (objClassID != null) {
			if (null == (objR = objNaming.getObjectRecord(objClassID.shortValue()))) {
				throw new ObjectNotKnown();
			}
			// InvalidFederationTime is not in this method's throws list, so it has to be caught
			// here; with the -1.0 time passed below it is ignored.
			try {
				objR.updateAttributeValues(objectHandle, attributes, -1.0, stringVal, fedAmb, federateHandle); // -1: no time stamp
			} catch (InvalidFederationTime ife) {

			}
			System.out.println(" out of updateAttributeValues() of ObjectManager ");
			return;
		} else
			throw new ObjectNotKnown();
	}

	/**
	 * Timestamped interaction. The call checks membership, resolves the interaction class, numbers
	 * the event, then hands the parameters to the interaction record together with the sender's
	 * FederateInfo.
	 */
	public EventRetractionHandle sendInteractionWithTime(short inputClassHandle,
			ParameterHandleValuePair[] parameterValues, double time,
			String stringVal, FederateAmbassador fedAmb, short federateHandle)
			throws InteractionClassNotDefined, InteractionClassNotPublished,
			InteractionParameterNotDefined, InvalidFederationTime,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {

		FederateInfo fI = fedEx.getFederateInfo(federateHandle);
		if (fI == null)
			throw new FederateNotExecutionMember();

		EventRetractionHandle eRH = null;
		InteractionRecord iR = null;
		if (null == (iR = interActionNaming.getInteractionRecord(inputClassHandle))) {
			throw new InteractionClassNotDefined();
		}
		eventCount++;
		eRH = new EventRetractionHandle(time, eventCount, federateHandle);
		// The handle is built before publishing, so an exception from publishParams still leaves
		// eventCount advanced.
		iR.publishParams(parameterValues, time, stringVal, fI);
		return (eRH);
	}

	/**
	 * Receive-order interaction, with the same checks as the timed version. It produces no
	 * retraction handle and does not touch eventCount.
	 */
	public void sendInteraction(short theInteraction,
			ParameterHandleValuePair[] theParameters, String theTag,
			FederateAmbassador fedAmb, short federateHandle)
			throws InteractionClassNotDefined, InteractionClassNotPublished,
			InteractionParameterNotDefined, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateInfo fI = fedEx.getFederateInfo(federateHandle);
		if (fI == null)
			throw new FederateNotExecutionMember();
		InteractionRecord iR = null;
		if (null == (iR = interActionNaming.getInteractionRecord(theInteraction))) {
			throw new InteractionClassNotDefined();
		}
		iR.publishParams(theParameters, -1.0, theTag, fI); // -1: no time stamp
	}

	/**
	 * Numbers the event and builds the handle first, then deregisters the instance from its class
	 * record and drops its map entry. An unknown ID therefore still consumes an event number
	 * before ObjectNotKnown is thrown.
	 */
	public EventRetractionHandle deleteObject(int theObject, double theTime,
			String theTag, FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, DeletePrivilegeNotHeld,
			InvalidFederationTime, FederateNotExecutionMember,
			ConcurrentAccessAttempted, RTIinternalError {
		System.out.println(" in deleteObject() for Object " + theObject);
		EventRetractionHandle eRH = null;
		eventCount++;
		eRH = new EventRetractionHandle(theTime, eventCount, federateHandle);

		Short objClassID = (Short) objIdToClassId.get(new Integer(theObject));
		if (objClassID != null) {
			ObjectRecord or = objNaming.getObjectRecord(objClassID.shortValue());
			// Deregistration gets the caller's FederateInfo, so the class record decides whether
			// this federate may delete the instance.
			or.deregister_object(theObject, fedEx.getFederateInfo(federateHandle));
			// Removed only after deregister_object returns. If deregistration throws, such as
			// DeletePrivilegeNotHeld, the instance stays mapped and can still be updated.
			objIdToClassId.remove(new Integer(theObject));
		} else
			throw new ObjectNotKnown();
		System.out.println(" out of deleteObject() ");

		return (eRH);
	}

	public void changeAttributeTransportType(int theObject,
			short[] theAttributes, TransportType theType,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, AttributeNotDefined, AttributeNotOwned,
			InvalidTransportationHandle, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// nop!
	}

	public void changeInteractionTransportType(short theInteraction,
			TransportType theType, FederateAmbassador fedAmb, short federateHandle)
			throws InteractionClassNotDefined, InteractionClassNotPublished,
			InvalidTransportationHandle, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// nop!!
	}

	/**
	 * Looks the instance up through objNaming by ID rather than through objIdToClassId, then asks
	 * it for fresh values of just the listed attributes.
	 */
	public void requestObjectAttributeValueUpdate1(int theObject,
			short[] theAttributes, FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, AttributeNotDefined,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {

		System.out.println(" in requestObjectAttributeValueUpdate1() for object "
				+ theObject);

		ObjectInstanceRecord oI = objNaming.getObjectInstance(theObject);
		if (oI == null) throw new ObjectNotKnown();
		oI.requestObjectAttributeValueUpdate(theAttributes);

		System.out.println(" out of requestObjectAttributeValueUpdate1() ");

	}

	/**
	 * Same as the listed-attribute request, but takes the full attribute list from the instance
	 * itself.
	 */
	public void requestObjectAttributeValueUpdate2(int theObject,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {

		System.out.println(" in requestObjectAttributeValueUpdate2() for object "
				+ theObject);

		ObjectInstanceRecord oI = objNaming.getObjectInstance(theObject);
		if (oI == null) throw new ObjectNotKnown();
		oI.requestObjectAttributeValueUpdate(oI.getAllAttributeHandles());

		System.out.println(" out of requestObjectAttributeValueUpdate2() ");

	}

	/**
	 * Class-wide request for the listed attributes. The requester's FederateInfo goes to the class
	 * record along with the handles.
	 */
	public void requestClassAttributeValueUpdate1(short theClassHandle,
			short[] theAttributes, FederateAmbassador fedAmb, short federateHandle)
			throws ObjectClassNotDefined, AttributeNotDefined,
			FederateNotExecutionMember, RTIinternalError {

		System.out.println(" in requestClassAttributeValueUpdate1() for class "
				+ theClassHandle);

		ObjectRecord oR = objNaming.getObjectRecord(theClassHandle);
		if (oR == null) throw new ObjectClassNotDefined();
		oR.requestClassAttributeValueUpdate(theAttributes, fedEx.getFederateInfo(federateHandle));

		System.out.println(" out of requestClassAttributeValueUpdate1() ");

	}

	/**
	 * Requests every attribute the class record reports for itself.
	 */
	public void requestClassAttributeValueUpdate2(short theClassHandle,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectClassNotDefined, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {

		System.out.println(" in requestClassAttributeValueUpdate2() for class "
				+ theClassHandle);

		ObjectRecord oR = objNaming.getObjectRecord(theClassHandle);
		if (oR == null) throw new ObjectClassNotDefined();
		// The handle list comes from the record's own attributes, and AttributeNotDefined is not
		// in this method's throws list, so it is caught and dropped here.
		try {
			oR.requestClassAttributeValueUpdate(oR.getAllAttributeHandles(), fedEx.getFederateInfo(federateHandle));
		} catch (AttributeNotDefined ad) {
		}

		System.out.println(" out of requestClassAttributeValueUpdate2() ");

	}

	public void retract(EventRetractionHandle theHandle)
			throws InvalidRetractionHandle, FederateNotExecutionMember,
			ConcurrentAccessAttempted, RTIinternalError, Deadlock {
	}

	/**
	 * Same sequence as deleteObject under the public timestamped signature: event number and
	 * handle first, then deregistration and map removal.
	 */
	public EventRetractionHandle deleteObjectInstanceWithTime(
			int theObjectToDelete, double theTime, String theTag,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, DeletePrivilegeNotHeld,
			InvalidFederationTime, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		System.out.println(" in deleteObjectInstanceWithTime() for Object " + theObjectToDelete);
		EventRetractionHandle eRH = null;
		eventCount++;
		eRH = new EventRetractionHandle(theTime, eventCount, federateHandle);

		Short objClassID = (Short) objIdToClassId.get(new Integer(theObjectToDelete));
		if (objClassID != null) {
			ObjectRecord or = objNaming.getObjectRecord(objClassID.shortValue());
			or.deregister_object(theObjectToDelete, fedEx.getFederateInfo(federateHandle));
			objIdToClassId.remove(new Integer(theObjectToDelete));
		} else
			throw new ObjectNotKnown();
		System.out.println(" out of deleteObjectInstanceWithTime() ");

		return (eRH);
	}

	/**
	 * Receive-order deletion. It still advances eventCount even though no handle is returned, so
	 * event numbers stay in step with the timestamped operations.
	 */
	public void deleteObjectInstance(int theObjectToDelete, String theTag,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, DeletePrivilegeNotHeld,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
		System.out.println(" in deleteObjectInstanceWithTime() for Object " + theObjectToDelete);
		eventCount++;

		Short objClassID = (Short) objIdToClassId.get(new Integer(theObjectToDelete));
		if (objClassID != null) {
			ObjectRecord or = objNaming.getObjectRecord(objClassID.shortValue());
			or.deregister_object(theObjectToDelete, fedEx.getFederateInfo(federateHandle));
			// Once the entry is gone, every update or delete on this ID throws ObjectNotKnown.
			objIdToClassId.remove(new Integer(theObjectToDelete));
		} else
			throw new ObjectNotKnown();
		System.out.println(" out of deleteObjectInstanceWithTime() ");

	}

	public void localdeleteObjectInstance(int theObjectToDelete,
			FederateAmbassador fedAmb, short federateHandle)
			throws ObjectNotKnown, FederateOwnsAttributes,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
			RTIinternalError {
	}

}
