package priritia;

/**
 * Descriptor of a queued event: the handle of the RTIEvent in the event repository, whether it
 * was stored as a GLOBAL (shared) or a LOCAL event, and its time stamp. An event made without a
 * time gets -1.0, the same mark the Evt classes use for untimed events.
 */
public class EventInfo implements RTIDebug
{
	public static final int GLOBAL = 0;
	public static final int LOCAL  = 1;

	int theHandle;
	int kind;
	double theTime;

	public EventInfo(int handle, int kind)
	{
		this(handle, kind, -1.0);
	}

	public EventInfo(int handle, int kind, double time)
	{
		theHandle = handle;
		this.kind = kind;
		theTime = time;
	}

	public int getHandle()
	{
		return theHandle;
	}

	public double getTime()
	{
		return theTime;
	}

	/**
	 * For the federate logs, e.g. "evt 12 LOCAL @ 3.5".
	 */
	public String toString()
	{
		return new String("evt " + theHandle + (kind == GLOBAL ? " GLOBAL" : " LOCAL") + " @ " + theTime);
	}
}
