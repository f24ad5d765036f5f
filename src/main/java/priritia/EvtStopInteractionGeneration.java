package priritia;

import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InteractionClassNotPublished;

/**
 * this class is to queue a stopInteractionGeneration event
 */
public class EvtStopInteractionGeneration implements RTIEvent,RTIDebug{
	/** the class ID */
	int ClassID;
	/** time stamp of the event */
	double timeStamp;
	/** recipient of the event */
	short theFederate;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	cID			id of the interaction class
	 * @param	theFederate interaction recipient
	 */
	public EvtStopInteractionGeneration(int cID, short theFederate)
	{
		this.theFederate = theFederate;
		this.ClassID = cID;
		// A timestamp of -1 marks this constructor's events as untimed.
		this.timeStamp = -1;		
	}
	/**
	 * Event constructor.
	 * @param	cID			id of the interaction class
	 * @param	theFederate interaction recipient
	 * @param 	ts 			timestamp
	 */
	public EvtStopInteractionGeneration(int cID, short theFederate, double ts)
	{
		this.theFederate = theFederate;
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
	 * Execute the event, turns off the interactions for this class.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// ClassID is narrowed to short, so values outside -32768..32767 wrap. Stopping
			// generation maps to turnInteractionsOff, and its listed exceptions are dropped.
			theAmbassador.turnInteractionsOff((short)ClassID);
		} catch (FederateInternalError e) {
		} catch (InteractionClassNotPublished e) {
		} 
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{
		return " turnInteractionsOff cID :"+ClassID+" @ "+timeStamp;
	}
}
