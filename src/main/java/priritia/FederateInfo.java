/*
 * Holds one federate's identity, time-management state and statistics, and routes its incoming RTI
 * events into two queues. Each event is stored in the shared RTIEventRepository, and the index it
 * returns is wrapped in an EventInfo. Receive-order events go to an EvtQueueRO; time-stamped
 * events go to an EvtQueueTSO only while the federate is time constrained. The advance methods
 * drain the RO queue, ask the FederationExecution for LBTS, deliver TSO events up to the grant
 * time, then call the ambassador's timeAdvanceGrant. The ticking flag and the phase flag let
 * destroy() set destroy_in_progress, wait for tick and any advance to finish, then release both
 * queues.
 */
package priritia;

import RTIcap.AsynchronousDeliveryAlreadyDisabled;
import RTIcap.AsynchronousDeliveryAlreadyEnabled;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InvalidFederationTime;
import RTIcap.TimeAdvanceAlreadyInProgress;
import RTIcap.TimeAdvanceWasNotInProgress;
import RTIcap._Boolean;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import npacrti.FederateStateType;
import npacrti.TimeManagerStateType;

import org.omg.CORBA.SystemException;

public class FederateInfo implements RTIDebug {

  // Identification

  short FederateHandle;
  String FederateType;
  String FederateName;
  String FederateHost;
  String RTIversion;
  String FEDid;

  // State Information

  boolean TimeConstrained = false;
  boolean TimeRegulating = false;
  boolean AsynchronousDelivery = false;
  FederateStateType currentState;
  TimeManagerStateType timeState;
  double FederateTime;
  double Lookahead;
  double LBTS;
  double MinNextEventTime;

  // Statistics

  int ROlength;
  int TSOlength;
  int ReflectionsReceived;
  int UpdatesSent;
  int InteractionsReceived;
  int InteractionsSent;
  int ObjectsOwned;
  int ObjectsUpdated;
  int ObjectsReflected;

  // Internal

  FederateAmbassador federateAmbassador;
  RTIEventRepository evtRepository;
  EvtQueueRO ROevtQue;
  EvtQueueTSO TSOevtQue;
  FederationExecution fedEx;
  /**
   * Volatile so that the destroy() polling loop on another thread sees the reset to 0 made by
   * setTimeGranted().
   */
  volatile int TimeMngPhase = 0; // 0 - granted, 1 - advancing
  /**
   * Only a placeholder: the constructor replaces it with a file named after the federate handle.
   */
  String logFileName = new String("/tmp/unknown.log");
  /**
   * Set by tick() while it drains the RO queue; destroy() polls it before releasing the queues.
   */
  volatile boolean ticking = false;
  /**
   * Once set it is never cleared here, so after destroy() the event and time methods become
   * no-ops.
   */
  volatile boolean destroy_in_progress = false;

  public FederateInfo(short FederateHandle, String FederateName,
                      FederateAmbassador fedamb,
                      RTIEventRepository RTIevtRep,
                      FederationExecution fedex) {
    this.federateAmbassador = fedamb;
    this.FederateHandle = FederateHandle;
    this.FederateName = FederateName;
    this.evtRepository = RTIevtRep;
    this.ROevtQue = new EvtQueueRO(this, evtRepository);
    this.TSOevtQue = new EvtQueueTSO(this, evtRepository);
    this.fedEx = fedex;
    // One log per handle; for example, handle 3 writes to /tmp/fed3.log.
    this.logFileName =
      new String("/tmp/fed" + FederateHandle + ".log");
    try {
      // Opening without append truncates any old log, so each new FederateInfo starts with an
      // empty file; an IOException is ignored so logging cannot stop construction.
      PrintWriter fout = new PrintWriter
	(new FileWriter(logFileName),true);
      fout.close();
    } catch (IOException e) { /* do nothing */ }
  }

  public String getFederateName() {
    return FederateName;
  }

  public short getFederateID () {
    return FederateHandle;
  }

  public FederationExecution getFederationExecution() {
    return fedEx;
  }

  public FederateAmbassador getFederateAmbassador() {
    return federateAmbassador;
  }

  public double getFederateTime() {
    return FederateTime;
  }

  public double getFederateLookahead() {
    return Lookahead;
  }

  public double getFederateLBTS() {
    return LBTS;
  }

  public RTIEventRepository getGlobalEvtRepository() {
    return evtRepository;
  }

  /**
   * Every advance method calls this first and calls setTimeGranted() last. Because that call sits
   * in a finally, the phase returns to 0 even when the grant throws.
   */
  public void setTimeAdvancing() throws TimeAdvanceAlreadyInProgress {
    if (TimeMngPhase != 1) TimeMngPhase = 1;
    else throw new TimeAdvanceAlreadyInProgress();
  }

  public void setTimeGranted() {
    TimeMngPhase = 0;
  }

  public int getTimeManagementState () { return TimeMngPhase;}

  public void setTimeRegulation(double time, double lookahead) {
    if (destroy_in_progress) return;
    // The start time is the lesser of the requested time and the federation's LBTS; for example,
    // time 5 with LBTS 3 starts regulation at 3. The enable notice is queued receive-order as a
    // GLOBAL event.
    double currentTime = 
      Math.min(time, this.fedEx.calculateLBTS(FederateHandle,this,time));
    int evtIndex = evtRepository.addEvent
      (new EvtTimeRegulationEnabled(currentTime));
    addEventInfo(new EventInfo(evtIndex, EventInfo.GLOBAL));
    TimeRegulating = true;
    FederateTime = currentTime;
    // Runs after FederateTime is set and goes through setLookahead, so a negative lookahead is
    // clamped.
    setLookahead(lookahead);
  }

  public void resetTimeRegulation() {
    TimeRegulating = false;
  }

  public void setTimeConstrained() {
    if (destroy_in_progress) return;
    // Unlike regulation, a constrained federate starts at the current federation time rather than
    // at an LBTS.
    double currentTime = 
      fedEx.getFederationTime();
    int evtIndex = evtRepository.addEvent
      (new EvtTimeConstrainedEnabled(currentTime));
    addEventInfo(new EventInfo(evtIndex, EventInfo.GLOBAL));
    TimeConstrained = true;
    FederateTime = currentTime;
  }

  public void resetTimeConstrained() {
    TimeConstrained = false;
  }

  public void setLookahead(double lookahead) {
    if (destroy_in_progress) return;
    // Negative values become 0; for example, -2 is stored as 0.0.
    Lookahead = Math.max(lookahead, 0.0);
  }

  public void setAsynchronousDelivery()
    throws AsynchronousDeliveryAlreadyEnabled {
      if (destroy_in_progress) return;
      // The flag is set before the queue is touched, so delivery stays recorded as enabled even
      // when there is no RO queue or the queue call throws a CORBA SystemException.
      if(!AsynchronousDelivery) {
	AsynchronousDelivery = true;
	try {
	  if(ROevtQue == null) return;
	  ROevtQue.setAsynchronousDelivery();
	} catch (SystemException e) {}
      } else {
	throw new AsynchronousDeliveryAlreadyEnabled();
      }
    }

  public void resetAsynchronousDelivery()
    throws AsynchronousDeliveryAlreadyDisabled {
      if (destroy_in_progress) return;
      if(AsynchronousDelivery) {
	AsynchronousDelivery = false;
	try {
	  if (ROevtQue != null)
	    ROevtQue.resetAsynchronousDelivery();
	  // The RO queue is drained at once only if an advance is in progress and the federate is
	  // constrained.
	  if (TimeMngPhase != 1) return;
	  if (!TimeConstrained) return;
	  if (ROevtQue != null)
	    ROevtQue.processEvents();
	} catch (SystemException e) {}
      } else {
	throw new AsynchronousDeliveryAlreadyDisabled();
      }
    }

  /**
   * Returns RTI_TRUE when at least one RO event was processed, or when destroy is underway; it
   * returns RTI_FALSE when nothing was processed or the queue threw.
   */
  synchronized _Boolean tick() {
    if (destroy_in_progress) return _Boolean.RTI_TRUE;
    _Boolean res=_Boolean.RTI_FALSE;
    logMessage(" in tick() ");
    ticking = true;
    try {
      if(ROevtQue.processEvents() > 0) res = _Boolean.RTI_TRUE;
    } catch (SystemException e) { }
    ticking = false;
    logMessage(" out of tick() ");
    return res;
  }

  public void advanceTime(double requestedTime)
    throws TimeAdvanceAlreadyInProgress, FederationTimeAlreadyPassed,
    InvalidFederationTime {
      if (destroy_in_progress) return;
      setTimeAdvancing();
      try {
	if(ROevtQue != null) ROevtQue.processEvents();
	if (TimeConstrained) {
	  // TSO events are delivered up to the lesser of LBTS and the request, and that same value is
	  // granted; for example, a request of 10 with LBTS 7 delivers events through 7 and grants 7.
	  LBTS = fedEx.calculateLBTS(FederateHandle,this,requestedTime);
	  // A result of -1.0 is replaced by the request, so the grant becomes requestedTime.
	  if (LBTS == -1.0) LBTS = requestedTime;
          if (TSOevtQue != null)
            TSOevtQue.processEvents(Math.min(LBTS,requestedTime));
          else TSOevtQue = new EvtQueueTSO(this, evtRepository);
	  releaseTimeGrant(Math.min(LBTS,requestedTime));
	} else {
	  releaseTimeGrant(requestedTime);
	}
      } catch (SystemException e) {
      } finally { setTimeGranted(); }
    }

  public void advanceTimeToNextEvent(double requestedTime)
    throws TimeAdvanceAlreadyInProgress, FederationTimeAlreadyPassed,
    InvalidFederationTime {
      if (destroy_in_progress) return;
      setTimeAdvancing();
      try {
        if(ROevtQue != null) ROevtQue.processEvents();
	if (TimeConstrained) {
	  LBTS = fedEx.calculateLBTS(FederateHandle,this,requestedTime);
          if (TSOevtQue != null) {
            EventInfo currentEvt = TSOevtQue.peek();
            // If the earliest TSO event is before the request, the grant is the lesser of its time
            // and LBTS, and events are delivered through the grant. For example, an event at 4, a
            // request of 10 and LBTS 6 give a grant of 4; with LBTS 2 the grant is 2 and the event
            // stays queued.
            if ((currentEvt != null) &&
                (currentEvt.getTime() < requestedTime)) {
              double grantTime = currentEvt.getTime();
              TSOevtQue.processEvents(Math.min(grantTime,LBTS));
              releaseTimeGrant(Math.min(grantTime,LBTS));
            } else releaseTimeGrant(Math.min(requestedTime,LBTS));
          } else {
           TSOevtQue = new EvtQueueTSO(this, evtRepository);
           releaseTimeGrant(Math.min(requestedTime,LBTS)); 
          }
        } else releaseTimeGrant(requestedTime);
      } catch (SystemException e) {
      } finally { setTimeGranted(); }
    }

  public void advanceTimeTo(double requestedTime)
    throws TimeAdvanceAlreadyInProgress, FederationTimeAlreadyPassed,
    InvalidFederationTime {
      if (destroy_in_progress) return;
      setTimeAdvancing();
      try {
	if(ROevtQue != null) ROevtQue.processEvents();
     	if (TSOevtQue != null) {
          // Ignores TimeConstrained and LBTS. A grant is released only when processEvents reports
          // that it delivered zero events; otherwise this call issues no grant.
          if (TSOevtQue.processEvents(requestedTime) == 0)
	      releaseTimeGrant(requestedTime);
        } else {
          TSOevtQue = new EvtQueueTSO(this, evtRepository);
         releaseTimeGrant(requestedTime);
        }
      } catch (SystemException e) {
      } finally { setTimeGranted(); }
    }

  final void releaseTimeGrant
    (double grantedTime) throws FederationTimeAlreadyPassed,
    InvalidFederationTime {
      if (destroy_in_progress) return;
      try {

	federateAmbassador.timeAdvanceGrant(grantedTime);
	// FederateTime changes only after the ambassador accepts the grant. If it throws
	// FederateInternalError or TimeAdvanceWasNotInProgress, the time stays unchanged and the error
	// is dropped.
	FederateTime = grantedTime;
	
      } catch (FederateInternalError e) {
      } catch (TimeAdvanceWasNotInProgress e) { }
    }

  public void addRTIEvent(RTIEvent evt) {
    if (destroy_in_progress) return;
    // The event is stored in the repository first, and the returned index is queued receive-order
    // as a LOCAL entry. A missing RO queue is created on demand.
    EventInfo evtInfo = new EventInfo(evtRepository.addEvent(evt), EventInfo.LOCAL);
    if (ROevtQue != null) {
      ROevtQue.addEventInfo(evtInfo);
      logEvent(" Add to RO ",evtInfo);
    } else {
      ROevtQue = new EvtQueueRO(this, evtRepository);
      ROevtQue.addEventInfo(evtInfo);
      logEvent(" Add to RO ",evtInfo);
    }
  }

  /**
   * Queues an EventInfo whose event is already in the repository, such as the GLOBAL enable
   * notices.
   */
  public void addEventInfo(EventInfo evtInfo) {
    if (destroy_in_progress) return;
    if (ROevtQue != null) {
      ROevtQue.addEventInfo(evtInfo);
      logEvent(" Add to RO ",evtInfo);
    } else {
      ROevtQue = new EvtQueueRO(this, evtRepository);
      ROevtQue.addEventInfo(evtInfo);
      logEvent(" Add to RO ",evtInfo);
    }
  }

  public void addRTIEvent(RTIEvent evt, double evtTimeStamp) {
    if (destroy_in_progress) return;
    EventInfo evtInfo = new EventInfo(evtRepository.addEvent(evt),
                                      EventInfo.LOCAL,
                                      evtTimeStamp);
    // A federate that is not time constrained receives time-stamped events through the RO queue
    // instead of the TSO queue.
    if (!TimeConstrained) {
      addEventInfo(evtInfo);
      return;
    }
    if (TSOevtQue != null) {
	TSOevtQue.addEventInfo(evtInfo);
      logEvent(" Add to TSO ",evtInfo);
    } else {
      TSOevtQue = new EvtQueueTSO(this, evtRepository);
      TSOevtQue.addEventInfo(evtInfo);
      logEvent(" Add to TSO ",evtInfo);
    }
  }

  /**
   * Routing matches addRTIEvent(evt, evtTimeStamp), but for an EventInfo built by the caller.
   */
  public void addEventInfo(EventInfo evtInfo, double evtTimeStamp) {
    if (destroy_in_progress) return;
    if (!TimeConstrained) {
      addEventInfo(evtInfo);
      return;
    }
    if (TSOevtQue != null) {
	TSOevtQue.addEventInfo(evtInfo);
      logEvent(" Add to TSO ",evtInfo);
    } else {
      TSOevtQue = new EvtQueueTSO(this, evtRepository);
      TSOevtQue.addEventInfo(evtInfo);
      logEvent(" Add to TSO ",evtInfo);
    }
  }

  public double minimumTSOOfNextEvent() {
    if (destroy_in_progress) return LBTS;
    // Returns the earlier of LBTS and the head of the TSO queue; for example, LBTS 8 with a queued
    // event at 5 gives 5. An empty or missing queue gives LBTS.
    double candTime = LBTS;
    if (TSOevtQue != null) {
      EventInfo nextEvt = TSOevtQue.peek();
      if ((nextEvt != null) && (nextEvt.getTime() < candTime))
	return nextEvt.getTime();
    }
    return candTime;
  }

  public void cancelEvent(int handle) {
    if (destroy_in_progress) return;
    // The handle is cancelled in both queues because the event may sit in either one.
    if(ROevtQue != null) ROevtQue.cancelEvent(handle);
    if(TSOevtQue != null) TSOevtQue.cancelEvent(handle);
  }

  final void logEvent(String type, EventInfo eventInfo) {
    try {
      // The file is reopened in append mode and closed for each line, so entries survive a crash;
      // I/O errors are dropped.
      PrintWriter fout = new PrintWriter
	(new FileWriter(logFileName,true),true);
      fout.println(type+" "+eventInfo.toString());
      fout.close();
    } catch (IOException e) { /* do nothing */ }
  }

  final void logMessage(String message) {
    try {
      PrintWriter fout = new PrintWriter
	(new FileWriter(logFileName,true),true);
      fout.println(message);
      fout.close();
    } catch (IOException e) { /* do nothing */ }
  }

  public synchronized void destroy() {
    /* interrupt any other thread trying to do something here */
    destroy_in_progress = true;
    /* wait for tick() to finish */
    while (ticking) try{Thread.sleep(10);}catch(InterruptedException ie){}
    /* wait for advanceTime...() to finish */
    while (TimeMngPhase != 0) try{Thread.sleep(10);}catch(InterruptedException ie){}
    // The queues are released only after both waits end, so neither tick nor an advance is still
    // using them.
    if(ROevtQue != null) ROevtQue.releaseEvents();
    if(TSOevtQue != null) TSOevtQue.releaseEvents();
  }
  
}
