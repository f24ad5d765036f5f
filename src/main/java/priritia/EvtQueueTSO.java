package priritia;

import RTIcap.FederateAmbassador;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Time-stamp-ordered queue held as a doubly linked list sorted by ascending event time. head is
 * the earliest item, or null when the queue is empty.
 */
public class EvtQueueTSO extends EvtQueue implements RTIDebug
{
    // The head element of the linked list structure is a reference to
    // the EventInfoListItem. This head must be maintained as each
    // element is added and deleted from the queue. The EventList item
    // is used to make it easier to descend the list to find the appropriate
    // point of insertion depending upon the time stamp falling before the
   // time stamp of the element found in the queue.

   EventInfoListItem head;
   protected FederateAmbassador fedAmb;
   protected RTIEventRepository evtRepository;
   protected FederateInfo fedInf;
   protected String FederateName;

   /*****************************************************************************
    *****************************************************************************
    *
    * Section 1. TimeStampOrder Methods and instance Variables
    *             EvtQueueTSO extends EvtQueue
    *             EvtQueueTSO has one EventInfoListItem.
    *
    ****************************************************************************
    ****************************************************************************/

    /**
     * This constructor is responsible for building the event queue.
     * The event queue is a linked list structure containing references
     * to event descriptions. The event descriptions are maintained by the
     * RTIEventRepository.
     *
     * @param fedInf - FederateInfo
     * @param evtRepository - RTIEventRepository
     */
    public EvtQueueTSO(FederateInfo fedInf, RTIEventRepository evtRepository)
    {
        orderType = TimeStampOrder;
        this.fedAmb = fedInf.getFederateAmbassador();
        this.fedInf = fedInf;
        this.FederateName = this.fedInf.getFederateName();
        this.evtRepository = evtRepository;
    }


    /**
    * This method processes all of the events in the queue and
    * returns the number of events processed.
    *
    *  @return Number of events processed.
    */
    public synchronized int processEvents()
    {
        if (fedAmb != null){
            return( processEvents(fedAmb));
        }

        return(0);
    }

    /**
     * This version accepts a FederateAmbassador as an argument
     * and processes every event in the queue.
     *
     * @param fedAmb
     * @return
     */

     protected synchronized int processEvents(FederateAmbassador fedAmb ){
          RTIEvent rtiEvt;
          int count = 0;
          rtiEvt=null;
          // head advances after every item, so each item leaves the queue whether or not the
          // repository returned its event. The list is empty when this returns.
          EventInfoListItem infoItem = this.head;
          while (infoItem!=null)
          {
            rtiEvt = null;
            if (evtRepository != null)
                  rtiEvt = evtRepository.getRTIEvent(infoItem.getObject().getHandle());
            if (rtiEvt != null ) {
                rtiEvt.execute(fedAmb);
                count++;
            }
            head = head.getSuccessor();
            infoItem = head;
          }
          return(count);
     }

     /**
      * This version processes any TSO event up to the specified
      * time.  This method is synchronized because it updates the
      * head of the event list.
      *
      * @return int number processed
      */
    public synchronized int processEvents(double maxTime)
    {
        if (fedAmb != null){
            return( processEvents(fedAmb, maxTime));
        }
        return(0);
    }





     /**
      * This version accepts a FederateAmbassador as an argument and
      * the latest time to process events.
      *
      * @param fedAmb
      * @param maxTime
      * @return
      */
      protected synchronized int processEvents(FederateAmbassador fedAmb, double maxTime){
         RTIEvent rtiEvt = null;
         EventInfoListItem infoItem = null;
         boolean processEvt = true;
         int count = 0;
         infoItem = head;
         while(( infoItem != null) && (processEvt == true)){
             rtiEvt = null;
             if (evtRepository != null) {
               rtiEvt=evtRepository.getRTIEvent(infoItem.getObject().getHandle());
             }
             // Stops at the first item that is later than maxTime or has no event. Since the list
             // is sorted, every later item is later too. Example: times 1.0, 2.0, 5.0 with maxTime
             // 2.0 run two events and leave 5.0 at head. An item with no event stays at head and
             // blocks the queue until cancelled or released.
             if(( rtiEvt != null) && (infoItem.getObject().getTime() <= maxTime)) {
               log ("Execute ", rtiEvt);
               rtiEvt.execute(fedAmb);
               head = head.getSuccessor();
               infoItem = head;
               count++;
             }
             else{
                processEvt = false;
             }
         }
        return(count);
     }




    /**
     * This method clears out the information used for time-stamp
     * ordered events, discarding every unprocessed event in the queue.
     *
     */
    public synchronized void releaseEvents()
    {
        // Dropping head discards every queued item at once.
        head = null;
    }

    /**
     * This method constructs an event information descriptor and adds
     * it to the event queue. The event queue is sorted by time stamp
     * using a linked list structure.
     *
     * @param eInf The event descriptor
     */

    public synchronized void addEventInfo(EventInfo eInf)
    {
      EventInfoListItem infoItem  = new EventInfoListItem(eInf);
      boolean evtPlaced = false;
      // if no events in the queue then set the head pointer to the current event
      if (head==null){
        // The first item needs no links; its successor and predecessor stay as the new item has
        // them.
        head = infoItem;
      } // end of if head was null
      // otherwise add new event based on time stamp
      else{
         boolean foundPlace = false;
         EventInfoListItem precede = null;
         EventInfoListItem succeed = head;

         // Walk the queue (NO boundary limits) and insert the item
         while  ((succeed != null) && (foundPlace== false))
         {
           // Strict < places a new item after all items with an equal time, so equal time stamps
           // keep arrival order. Example: adding 2.0 to 1.0, 2.0, 3.0 puts it between the 2.0 and
           // the 3.0.
           if (eInf.getTime() < succeed.getObject().getTime())
           {
             foundPlace = true;
           }
           else
           {
             precede = succeed;
             succeed = succeed.getSuccessor();
           }
         } // end of while not found place and next element is non-null

         // if found a place to insert, then set pointers
         if (succeed != null)
         {
           // A null succeed means the walk ran off the end, and the item is appended at the tail.
           succeed.setPredecessor(infoItem);
         }

         infoItem.setSuccessor(succeed);
         infoItem.setPredecessor(precede);

         // precede is null only when the new time is smaller than the old head's time.
         if (precede!= null) // the head stays the head
         {
           precede.setSuccessor(infoItem);
         }
         else  // the new object is now the head
         {
          head = infoItem;
         }
      } // end of else, set up a new time position
    }

    /**
     * This method is intended to be used to get
     * access to the the event information descriptor at the
     * head of the event information queue.
     *
     * @return Elements of the event information descriptor
     * that was at the head of the event information queue
     * or null if there is no event at the head of the queue.
     */
    public synchronized EventInfo peek()
    {
        // Returns the earliest descriptor without removing it.
        if (head != null ) return head.getObject();

       return null;
    }


    /**
     * This method causes the event information descriptor associated
     * with the given handle to be removed from the event queue.
     *
     * @param enteredID
     */
      public synchronized void cancelEvent(int enteredID)
      {

        // Removes the first item carrying this handle and relinks both neighbours. An unknown
        // handle changes nothing.
        boolean eventFound = false;
        EventInfoListItem succeed  = head;
        EventInfoListItem precede  = null;
        while (succeed != null && eventFound == false){
          if (succeed.getObject().getHandle() != enteredID){
             precede = succeed;
             succeed = succeed.getSuccessor();
           }
           else
           {
               eventFound =true;
           }
         }
         if (eventFound == true){
           // Removing the head also clears the new head's predecessor link.
           if (precede == null){
             head = head.getSuccessor();
             if (head != null)
               head.setPredecessor(null);
           }
           else {
             precede.setSuccessor(succeed.getSuccessor());
             if (succeed.getSuccessor() != null)
               succeed.getSuccessor().setPredecessor(precede);
           }
           succeed=null;
         }
     }


     final synchronized void log (String s, RTIEvent e)
     {
       // Appends one line per call to /tmp/fed<federateID>.log; write failures are ignored.
       String theF = "/tmp/fed"+fedInf.getFederateID()+".log";
       try{
          PrintWriter fileOut = new PrintWriter(new FileWriter(theF, true), true);
          fileOut.println(s +" "+e.toString());
          fileOut.close();
       }
       catch (IOException ex)
       {
       }
     }


} // end of class EvtQueueTSO
