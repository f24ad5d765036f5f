package priritia;

import RTIcap.AttributeDivestitureWasNotRequested;
import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotOwned;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue an attributeOwnershipDivestitureNotification event
 */
public class EvtAttributeOwnershipDivestitureNotification implements RTIEvent,RTIDebug{

	/** the object ID */
	int ObjectID;
	/** handle of the divested attribute */
	short attribs;
	/** time stamp of the event */
	double timeStamp;
	/** the federate that gave the attribute up */
	short theFederate;

	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			divested attribute
	 * @param	theFederate the federate that gave it up
	 */
	public EvtAttributeOwnershipDivestitureNotification(int oID, short a, short theFederate)
	{
		this.theFederate = theFederate;
		this.ObjectID = oID;
		// A timestamp of -1 marks this event as untimed.
		this.timeStamp = -1;
		this.attribs = a;
	}

	public double getTimeStamp()
	{
		return timeStamp;
	}

	/** 
	 * Execute the event, telling the receiving federate that the attribute was divested.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		short[] at = new short[1];
		at[0] = attribs;
		try {
			theAmbassador.attributeOwnershipDivestitureNotification(ObjectID,at);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotKnown e) {
		} catch (AttributeNotOwned e) {
		} catch (AttributeDivestitureWasNotRequested e) {
		} catch (FederateInternalError e) {
		}
	}

	public String toString()
	{
		return " attributeOwnershipDivestitureNotification oID : "+ObjectID+" att : "+attribs+" @ "+timeStamp;
	}
}
