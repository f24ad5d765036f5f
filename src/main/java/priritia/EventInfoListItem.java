package priritia;

/**
 * One link of the doubly linked list EvtQueueTSO keeps. A new item has no neighbours.
 */
public class EventInfoListItem implements RTIDebug
{
	EventInfo theObject;
	EventInfoListItem successor;
	EventInfoListItem predecessor;

	public EventInfoListItem(EventInfo eInf)
	{
		theObject = eInf;
	}

	public EventInfo getObject()
	{
		return theObject;
	}

	public EventInfoListItem getSuccessor()
	{
		return successor;
	}

	public void setSuccessor(EventInfoListItem item)
	{
		successor = item;
	}

	public EventInfoListItem getPredecessor()
	{
		return predecessor;
	}

	public void setPredecessor(EventInfoListItem item)
	{
		predecessor = item;
	}
}
