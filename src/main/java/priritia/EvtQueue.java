package priritia;

/**
 * Subclasses queue only EventInfo descriptors. The RTIEvent itself is fetched from the repository
 * by handle when it is processed.
 */
public abstract class EvtQueue implements RTIDebug{

  /**
   * The order constants are plain ints compared by value. orderType stays ReceiveOrder unless a
   * subclass changes it.
   */
  public static int ReceiveOrder = 0;

  public static int TimeStampOrder = 1;

  // The type of event queue can be either ReceiveOrder
  // (the default value) or TimeStampOrder.
  int orderType = ReceiveOrder;

  /**
   * This method returns the value of the orderType instance variable.
   *
   * @return ReceiveOrder or TimeStampOrder.
   */
  public int getOrderType(){
	  return orderType;
  }

  /**
   * This method processes queued events and returns
   * the number of events processed.
   *
   * @return Number of events processed.
   */
  public abstract int processEvents();

  /**
   * This method causes all remaining unprocessed events to be released.
   *
   */
  public abstract void releaseEvents();

  /**
   * This method adds the event description to the event queue.
   *
   * @param eInf
   */
  public abstract void addEventInfo(EventInfo eInf);
}
