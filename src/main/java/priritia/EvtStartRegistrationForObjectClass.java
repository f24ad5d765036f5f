package priritia;

import RTIcap.AttributeNotPublished;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectClassNotPublished;

/**
 * this class is to queue a startRegistrationForObjectClass event
 */
public class EvtStartRegistrationForObjectClass implements RTIEvent,RTIDebug{
	/** the object Class handle */
	short objectClassHandle;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oCH 		Object class handle
	 */
	public EvtStartRegistrationForObjectClass(short oCH)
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
	 * Execute the event, starting registration for the object class.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		// The listed exceptions are dropped, so a failed start is not reported back to whoever
		// queued the event.
		try {
			theAmbassador.startRegistrationForObjectClass(objectClassHandle);
		} catch (ObjectClassNotPublished e) {
		} catch (AttributeNotPublished e) {
		} catch (FederateInternalError e) {
		} 
	}
}
