/*
 * Stores events under integer handles issued in order from 1; looking up an unknown handle returns
 * null.
 */
package priritia;

import java.util.Hashtable;

public class RTIEventRepository implements RTIDebug
{
	Hashtable idToEvt;
	int num_of_events;

	public RTIEventRepository()
	{
		idToEvt = new Hashtable();
	}

	public RTIEvent getRTIEvent(int handle)
	{
		return (RTIEvent) idToEvt.get(new Integer(handle));
	}
	
	public int addEvent(RTIEvent evt)
	{
		// The count is incremented before use, so the first event gets handle 1.
		num_of_events++;
		idToEvt.put(new Integer(num_of_events), evt);
		return num_of_events;
	}
}
