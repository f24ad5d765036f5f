package priritia;

import RTIcap.AttributeNotOwned;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

/**
 * this class is to queue a turnUpdatesOffForObjectInstance event
 */
public class EvtTurnUpdatesOffForObjectInstance implements RTIEvent,RTIDebug{
	/** time at which this event has to be executed */
	double timeStamp;
	/** recipient Object ID */
	int ObjectID;
	/** list of attributes for which updates has to be disabled */
	short[] attribs;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oID			id of the object
	 * @param	a 			attributes that has to stop updating
	 */
	public EvtTurnUpdatesOffForObjectInstance(int oID, short[] a)
	{
		// timeStamp is not assigned here, so it keeps the field default 0.0 rather than the -1 the
		// other untimed events use. toString() then prints "@ 0.0".
		this.ObjectID = oID;
		this.attribs = a;		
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
	 * Execute the event, in this case, turn updates off for the object.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			theAmbassador.turnUpdatesOffForObjectInstance(ObjectID,attribs);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotOwned e) {
		} catch (FederateInternalError e) {
		}
	}
	final public String toString()
	{
		String s=new String(" turnUpdatesOffForObjectInstance oID : "+ObjectID);
			// attribs must not be null. The first handle follows " a: " and the rest are
			// comma-separated, so {3,5} prints " a: 3,5". An empty array prints only the id and
			// timestamp.
			if (attribs.length>0)
				s = s+" a: "+attribs[0];
			for (int h=1;h<attribs.length;h++)
				s = s+","+attribs[h];
		s = s + " @ "+timeStamp;
		return s;
	}
}
