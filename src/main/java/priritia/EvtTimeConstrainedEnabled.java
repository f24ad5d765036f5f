package priritia;

import RTIcap.EnableTimeConstrainedWasNotPending;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InvalidFederationTime;

/**
 * this class is to queue a timeConstrainedEnabled event
 */
public class EvtTimeConstrainedEnabled implements RTIEvent,RTIDebug{
	/** time stamp of the event */
	double timeStamp;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	ts 			timestamp
	 */
	public EvtTimeConstrainedEnabled(double ts)
	{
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
	 * Execute the event, notifying the ambassador that time constrained is enabled.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// The stored timestamp is passed as the enabled time. The three listed exceptions are
			// dropped, and an unchecked exception propagates to the caller of execute().
			theAmbassador.timeConstrainedEnabled(timeStamp);
		} catch (FederateInternalError e) {
		} catch (InvalidFederationTime e) {
		} catch (EnableTimeConstrainedWasNotPending e) {
		}

	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{
		return " timeConstrainedEnabled @ "+timeStamp;
	}
}
