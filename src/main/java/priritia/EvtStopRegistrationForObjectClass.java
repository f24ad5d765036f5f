package priritia;

import RTIcap.AttributeNotPublished;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectClassNotPublished;

/**
 * this class is to queue a stopRegistration event
 */
public class EvtStopRegistrationForObjectClass implements RTIEvent,RTIDebug{
	/** the object Class handle */
	short objectClassHandle;

/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oCH 		Object class handle
	 */
	public EvtStopRegistrationForObjectClass(short oCH)
	{
		this.objectClassHandle = oCH;		
	}
	/** 
	 * Returns event's timestamp.
	 * @return double timestamp
	 */
	public double getTimeStamp()
	{
		// Always 0. This event stores no timestamp.
		return 0;
	}
	/** 
	 * Execute the event, stopping registration for the object class.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// The listed exceptions are dropped, so a failed stop is not reported back to whoever
			// queued the event.
			theAmbassador.stopRegistrationForObjectClass(objectClassHandle);
		} catch (ObjectClassNotPublished e) {
		} catch (AttributeNotPublished e) {
		} catch (FederateInternalError e) {
		}
	}
}
