package priritia;

import RTIcap.AttributeNotPublished;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectClassNotPublished;

/**
 * this class is to queue a startUpdate event
 */
public class EvtStartUpdate implements RTIEvent,RTIDebug{
	/** the class ID */
	int ClassID;
	/** vector of attributes to be updates */
	short[] attribs;
	/** time stamp of the event */
	double timeStamp;
	/** recipient of the event */
	short theFederate;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	cID			class id of the class that has to be updated
	 * @param	a 			attributes to be updated
	 * @param	theFederate interaction recipient
	 */
	public EvtStartUpdate(int cID, short[] a, short theFederate)
	{
		this.theFederate = theFederate;
		this.attribs = a;
		this.ClassID = cID;
		// A timestamp of -1 marks this constructor's events as untimed.
		this.timeStamp = -1;		
	}
	/**
	 * Event constructor.
	 * @param	cID			class id of the class that has to be updated
	 * @param	a 			attributes to be updated
	 * @param	theFederate interaction recipient
	 * @param 	ts 			timestamp
	 */
	public EvtStartUpdate(int cID, short[] a, short theFederate, double ts)
	{
		this.theFederate = theFederate;
		this.attribs = a;
		this.ClassID = cID;
		this.timeStamp = ts;		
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
	 * Execute the event, in this case, start updates of the attributes for the class.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// ClassID is narrowed to short. Values outside -32768..32767 wrap, so 32768 becomes
			// -32768. The listed exceptions are dropped.
			theAmbassador.startUpdates((short)ClassID,attribs);
		} catch (FederateInternalError e) {
		} catch (ObjectClassNotPublished e) {
		} catch (AttributeNotPublished e) {
		}
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	final public String toString()
	{
		String s= new String(" StartUpdate for fID : "+theFederate+" clID : "+ClassID);
		// attribs must not be null. Each handle is prefixed with " a: ", so {3,5} prints " a: 3 a:
		// 5".
		for (int r=0;r<attribs.length;r++)
			s = s +" a: "+attribs[r];
		s = s +" @ "+timeStamp;
		return s;
	}
}
