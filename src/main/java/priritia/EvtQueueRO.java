package priritia;

import RTIcap.FederateAmbassador;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Receive-order queue: events run in the order they were added. evts keeps that order, and
 * idToEvtInfo maps handle to descriptor so cancelEvent can find it. Every add and remove must
 * update both.
 */
public class EvtQueueRO extends EvtQueue implements RTIDebug,Runnable
{
    Vector evts = new Vector();
    Hashtable idToEvtInfo = new Hashtable();
    protected FederateAmbassador fedAmb;
    protected RTIEventRepository evtRepository;
    protected FederateInfo fedInf;
    protected String FederateName;

    // A counter for events containing the current number of events in the vector
    long numberOfEvents;

    volatile Thread runner;
    /**
     * Cleared by stop(); run() checks it, and that its thread is still the runner, between passes
     * and while it waits, so a pass in progress always finishes.
     */
    volatile boolean run_stay = false;
    boolean aDelivery = false;

    /***************************************************************************
     ***************************************************************************
     * Section 1. ReceiveOrder Methods and instance Variables
     *             EvtQueueRO extends EvtQueue
     *             EvtQueueRO has many RTIEvents
     *             Processing EvtQueueRO involves getting an event
     *             from the RTIEventRepository.
     *
     ***************************************************************************
     ***************************************************************************/

    /**
     * This constructor is responsible for building the event queue.
     * The event queue is an indexed list structure containing references
     * to event descriptions. The event descriptions are maintained by the
     * RTIEventRepository.
     *
     * @param fedInf - FederateInfo
     * @param evtRepository - RTIEventRepository
     */
    public EvtQueueRO(FederateInfo fedInf, RTIEventRepository evtRepository)
    {
        orderType = ReceiveOrder;
        this.fedAmb = fedInf.getFederateAmbassador();
        this.fedInf = fedInf;
        this.FederateName = this.fedInf.getFederateName();
        this.evtRepository = evtRepository;
    }


    /**
     * This method forwards processEvents call to the fedAmb.
     *
     * @return
     */
      public synchronized int processEvents(){
        if (fedAmb != null){
          return (processEvents(fedAmb));
        }
        return (0);
      }

      /**
       * This version accepts a FederateAmbassador as an argument,
       * processes up to 10 queued events and returns the number
       * of events processed.
       *
       * @param fedAmb
       * @return
       */

        protected synchronized int processEvents(FederateAmbassador fedAmb ){
          Enumeration e;
          synchronized(evts){e = ((Vector)evts.clone()).elements();}
          int count = 0;
          EventInfo currentEvt;
          RTIEvent rtiEvt;
          // At most 10 events execute per call, and later entries wait for the next call. Entries
          // whose event the repository does not return are skipped and not counted.
          while ((e.hasMoreElements()) && (count < 10)) {
             currentEvt = (EventInfo)e.nextElement();
             if ( currentEvt != null) {
               rtiEvt = null;
               // A null from the repository leaves the descriptor in both collections for a later
               // pass.
               if (evtRepository != null) rtiEvt = evtRepository.getRTIEvent(currentEvt.getHandle());
               if (rtiEvt != null ) {
                 log (" Execute ", rtiEvt);
                 rtiEvt.execute(fedAmb);
                 count++;
                 // Only executed events lower the counter. addEventInfo raises it, and it drives
                 // the 3000 limit.
                 synchronized(evts){evts.removeElement(currentEvt); numberOfEvents--;}
                 synchronized(idToEvtInfo){idToEvtInfo.remove(new Integer(currentEvt.getHandle()));}
               }
               rtiEvt = null;
             }
           } // end while more elements to process
         currentEvt = null;
         return count;
          }

      /**
         * This method loops over the event queue, releasing all
         * references to unprocessed events; the counter starts again at 0.
         *
         */
          public synchronized void releaseEvents() {
             synchronized(evts){evts.removeAllElements(); numberOfEvents = 0;}
             synchronized(idToEvtInfo){idToEvtInfo.clear();}
           }

           /**
             * This method adds the event information descriptor to the
             * event queue, unless the queue already holds 3000 events.
             *
             * @param eInf
             */

         public void addEventInfo(EventInfo eInf){
           // Capacity is 3000 descriptors, and further adds are dropped without notice. A repeated
           // handle gets a second vector entry, but the map keeps only the latest descriptor.
           // Locks evts, not the queue, which processEvents holds while a callback may call the RTI.
           synchronized(evts){
           if (numberOfEvents < 3000 ){
             evts.addElement(eInf);
             synchronized(idToEvtInfo){idToEvtInfo.put(new Integer(eInf.getHandle()), eInf);}
             numberOfEvents++;
           }
           }
         }


         /**
          * Removes the descriptor with this handle from both collections. An unknown handle
          * changes nothing.
          */
         public synchronized void cancelEvent(int enteredID) {
           EventInfo currEInf = null;
           synchronized(idToEvtInfo){currEInf = (EventInfo)idToEvtInfo.get(new Integer(enteredID));}
           if (currEInf != null)
           {
             synchronized(idToEvtInfo){idToEvtInfo.remove(new Integer(enteredID));}
             synchronized(evts){evts.removeElement(currEInf); numberOfEvents--;}
           }
         }

     final synchronized void log (String s, RTIEvent e)
     {
       // Each call opens the file, appends one line and closes it, and write failures are ignored.
       // For example, federate 3 logs to /tmp/fed3.log.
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

     /**
      * Turns on background delivery: run() then calls processEvents repeatedly on its own thread.
      */
     public void setAsynchronousDelivery()
     {
       aDelivery =true;
       start();
     }

     public void resetAsynchronousDelivery()
     {
       aDelivery =false;
       stop();
     }

     /**
      * A Thread object can be started only once. stop() nulls runner, so a start after stop builds
      * a new thread; a start while one runs changes nothing.
      */
     public void start() {
        if(runner!=null) return;
        runner = new Thread(this);
        run_stay = true;
        runner.start();
     }

     /**
      * The thread is not killed: it ends after the pass it may be in, so no event is left half
      * processed.
      */
     public void stop() {
        run_stay = false;
        runner=null;
     }

     /**
      * Polls every 100 ms while no handles are mapped, then waits 300 ms and processes up to 10
      * events. Delivery therefore lags arrival by at least 300 ms.
      */
     public void run() {
        Thread me = Thread.currentThread();
        while(run_stay && runner == me)
        {
          while(idToEvtInfo.isEmpty() && run_stay && runner == me)
          {
            try{Thread.sleep(100);}catch(InterruptedException ie){}
          }
          try{Thread.sleep(300);}catch(InterruptedException ie){}
          if (!idToEvtInfo.isEmpty() && run_stay && runner == me)
          {
            processEvents(fedAmb);
          }
        }
     }

    /**
     * Variant that works on the passed collections without locking or the 10-event cap. It leaves
     * numberOfEvents unchanged.
     */
    final void processEvents(Vector evts, Hashtable idToEvtInfo, FederateAmbassador fedAmb ){
    Enumeration e = ((Vector)evts.clone()).elements();
    int count = 0;
    EventInfo currentEvt;
    RTIEvent rtiEvt;
    while (e.hasMoreElements()) {
         currentEvt = (EventInfo)e.nextElement();
         if ( currentEvt != null)
         {
          rtiEvt = null;
          if (evtRepository != null) rtiEvt = evtRepository.getRTIEvent(currentEvt.getHandle());
          if (rtiEvt != null )
          {
            log (" Execute ", rtiEvt);
            rtiEvt.execute(fedAmb);
            count++;
            evts.removeElement(currentEvt);
            idToEvtInfo.remove(new Integer(currentEvt.getHandle()));
          }
          rtiEvt = null;
         }
       } // end while more elements to process
     currentEvt = null;
      }

}
