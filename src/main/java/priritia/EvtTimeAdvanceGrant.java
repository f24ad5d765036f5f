package priritia;

import RTIcap.FederateAmbassador;

/**
 * this class is to queue a timeAdvanceGrant event
 */
public class EvtTimeAdvanceGrant implements RTIEvent,RTIDebug{
	/** the granted time stamp */
	double timeStamp;

/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	ts 			timestamp
	 */
	public EvtTimeAdvanceGrant(double ts)
	{
		this.timeStamp = ts;		
	}
	/** 
	 * Returns event's timestamp.
	 * @return double timestamp
	 */
	public double getTimeStamp()
	{
		// execute() makes no ambassador call, so the granted time is visible only through this
		// getter and toString().
		return timeStamp;
	}
	/** 
	 * Execute the event, does nothing on the ambassador.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{
		return " timeAdvanceGrant @ "+timeStamp;
	}
}
