package priritia;

import RTIcap.AttributeAcquisitionWasNotRequested;
import RTIcap.AttributeAlreadyOwned;
import RTIcap.AttributeNotKnown;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue an attributeOwnershipUnavailable event
 */
public class EvtAttributeOwnershipUnavailable implements RTIEvent,RTIDebug{

	/** the object ID */
	int ObjectID;
	/** handle of the attribute that is not available */
	short attribs;
	/** time stamp of the event */
	double timeStamp;
	/** the requesting federate */
	short theFederate;

	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			attribute that is not available
	 * @param	theFederate the requesting federate
	 */
	public EvtAttributeOwnershipUnavailable(int oID, short a, short theFederate)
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
	 * Execute the event, telling the requester that the attribute is not available.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		short[] at = new short[1];
		at[0] = attribs;
		try {
			theAmbassador.attributeOwnershipUnavailable(ObjectID,at);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotKnown e) {
		} catch (AttributeAlreadyOwned e) {
		} catch (AttributeAcquisitionWasNotRequested e) {
		} catch (FederateInternalError e) {
		}
	}

	public String toString()
	{
		return " attributeOwnershipUnavailable oID : "+ObjectID+" att : "+attribs+" @ "+timeStamp;
	}
}
