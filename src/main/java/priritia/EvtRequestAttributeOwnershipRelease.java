package priritia;

import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotOwned;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue a requestAttributeOwnershipRelease event
 */
public class EvtRequestAttributeOwnershipRelease implements RTIEvent,RTIDebug{
	/** the object ID */
	int ObjectID;
	/** handle of the attribute to be released */
	short attribs;
	/** time stamp of the event */
	double timeStamp;
	/** recipient of the event */
	short theFederate;
	/** tag */
	String tag;
	/** attribute whose ownership acquisition flag is reset */
	AttributeInfo att;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			attribute to be released
	 * @param 	t 			tag
	 * @param	theFederate interaction recipient
	 * @param	attr 		attribute info
	 */
	public EvtRequestAttributeOwnershipRelease(int oID, short a, String t, short theFederate,AttributeInfo attr)
	{
		this.theFederate = theFederate;
		this.ObjectID = oID;
		// A timestamp of -1 marks this constructor's events as untimed.
		this.timeStamp = -1;				
		this.attribs = a;	
		this.att = attr;	
		this.tag = t;
	}
	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			attribute to be released
	 * @param 	t 			tag
	 * @param	theFederate interaction recipient
	 * @param 	ts 			timestamp
	 * @param	attr 		attribute info
	 */
	public EvtRequestAttributeOwnershipRelease(int oID, short a, String t, short theFederate, double ts,AttributeInfo attr)
	{
		this.theFederate = theFederate;
		this.ObjectID = oID;
		this.timeStamp = ts;				
		this.attribs = a;
		this.att = attr;			
		this.tag = t;
	}
	/** 
	 * Returns event's timestamp.
	 * @return double timestamp
	 */
	public double getTimeStamp()
	{
		return timeStamp;
	}
	/** 
	 * Execute the event, then reset the ownership acquisition flag of the attribute.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		short[] at;
		// The ambassador takes an array of handles, so the single handle is wrapped in a
		// one-element array.
		at = new short[1];
		at[0] = attribs;

		try {
			theAmbassador.requestAttributeOwnershipRelease(ObjectID,at,tag);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotKnown e) {
		} catch (FederateInternalError e) {
		} catch (AttributeNotOwned e) {
		} 
		// This reset runs after the call whether or not one of the caught exceptions was thrown,
		// and att must not be null. An unchecked exception from the call propagates and skips this
		// reset.
		att.resetOwnershipAcqusitionInProgress();
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{
		String s = new String(" requestAttributeOwnershipRelease ");
			s = s +" oID : "+ObjectID+" att : "+attribs+" @ "+timeStamp;
			return s;
	}
}
