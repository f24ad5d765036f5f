package priritia;

import RTIcap.AttributeAcquisitionWasNotRequested;
import RTIcap.AttributeAlreadyOwned;
import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotPublished;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue an attributeOwnershipAcquisitionNotification event
 */
public class EvtAttributeOwnershipAcquisitionNotification implements RTIEvent,RTIDebug{

	/** the object ID */
	int ObjectID;
	/** handle of the acquired attribute */
	short attribs;
	/** time stamp of the event */
	double timeStamp;
	/** the federate that now owns the attribute */
	short theFederate;

	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			acquired attribute
	 * @param	theFederate the federate that now owns it
	 */
	public EvtAttributeOwnershipAcquisitionNotification(int oID, short a, short theFederate)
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
	 * Execute the event, telling the receiving federate that it now owns the attribute.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		short[] at = new short[1];
		at[0] = attribs;
		try {
			theAmbassador.attributeOwnershipAcquisitionNotification(ObjectID,at);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotKnown e) {
		} catch (AttributeAcquisitionWasNotRequested e) {
		} catch (AttributeAlreadyOwned e) {
		} catch (AttributeNotPublished e) {
		} catch (FederateInternalError e) {
		}
	}

	public String toString()
	{
		return " attributeOwnershipAcquisitionNotification oID : "+ObjectID+" att : "+attribs+" @ "+timeStamp;
	}
}
