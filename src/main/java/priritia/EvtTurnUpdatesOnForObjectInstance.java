package priritia;

import RTIcap.AttributeNotOwned;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue a turnUpdatesOnForObjectInstance event
 */
public class EvtTurnUpdatesOnForObjectInstance implements RTIEvent,RTIDebug{
	/** time at which this event has to be executed */
	double timeStamp;
	/** recipient Object ID */
	int ObjectID;
	/** list of attributes for which updates have to be enabled */
	short[] theAttributes;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oID			object that has to be updated
	 * @param	theA 		attributes that has started updating
	 */
	public EvtTurnUpdatesOnForObjectInstance(int oID, short[] theA)
	{
		// A timestamp of -1 marks this event as untimed, and getTimeStamp() returns it as is.
		this.timeStamp = -1;
		this.ObjectID = oID;
		this.theAttributes = theA;		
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
	 * Execute the event, in this case, turn updates on.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// The listed exceptions are dropped, so a failed call is not reported back to whoever
			// queued the event.
			theAmbassador.turnUpdatesOnForObjectInstance(ObjectID,theAttributes);
		} catch (AttributeNotOwned e) {
		} catch (FederateInternalError e) {
		} catch (ObjectNotKnown e) {
		}
	}
	final public String toString()
	{
		String s=new String(" turnUpdatesOnForObjectInstance oID : "+ObjectID);
			// theAttributes must not be null. The first handle follows " a: " and the rest are
			// comma-separated, so {3,5} prints " a: 3,5". An empty array prints only the id and
			// timestamp.
			if (theAttributes.length>0)
				s = s+" a: "+theAttributes[0];
			for (int h=1;h<theAttributes.length;h++)
				s = s+","+theAttributes[h];
		s = s + " @ "+timeStamp;
		return s;
	}
}
