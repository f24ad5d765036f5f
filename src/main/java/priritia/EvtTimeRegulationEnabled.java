package priritia;

import RTIcap.EnableTimeRegulationWasNotPending;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InvalidFederationTime;

/**
 * this class is to queue a timeRegulationEnabled event
 */
public class EvtTimeRegulationEnabled implements RTIEvent,RTIDebug{
	/** time stamp at which time regulation becomes enabled */
	double timeStamp;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	ts 			timestamp
	 */
	public EvtTimeRegulationEnabled(double ts)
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
	 * Execute the event, notifying the ambassador that time regulation is enabled.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// The stored timestamp is passed as the enabled time. The three listed exceptions are
			// dropped, and an unchecked exception propagates to the caller of execute().
			theAmbassador.timeRegulationEnabled(timeStamp);
		} catch (FederateInternalError e) {
		} catch (InvalidFederationTime e) {
		} catch (EnableTimeRegulationWasNotPending e) {
		}
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{
		return " timeRegulationEnabled @ "+timeStamp;
	}
}
