/*
 * A low-priority background thread turns queued object ids into RTI requests for all attribute
 * values of each object. addRequest appends an id and wakes the thread. run takes the ids in
 * arrival order and pauses 100 ms before each request.
 */
package edu;

import RTIcap.FederateNotExecutionMember;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIambassador;
import RTIcap.RTIambassador1;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;

import java.util.Vector;

class RequestBroadcaster extends Thread {
  Vector objVect = new Vector();
  RTIambassador rtiAmb;

  Object objVectLock = new Object();

  RequestBroadcaster(RTIambassador rtiAmb) {
    setPriority(Thread.NORM_PRIORITY - 1);
    this.rtiAmb = rtiAmb;
    this.start();
  }

  // Takes queued object ids one at a time and asks the RTI for all their attribute values.
  public synchronized void run() {
    while (true) {

      int objectId;

      try {
        // run holds this object's monitor except while inside wait, so addRequest blocks while the
        // thread is sleeping or sending a request.
        while (objVect.size() == 0) {
          wait();
        }

        objectId = -1;
        try {
          // An interrupt here is swallowed; only one that arrives during wait ends the thread.
          sleep(100);
        }
        catch (InterruptedException e) {}

        synchronized(objVectLock) {
        Integer objIdInt = (Integer) objVect.elementAt(0);
        objVect.removeElementAt(0);
        objectId = objIdInt.intValue();
        }

        if ( (objectId > -1) && (rtiAmb != null)) {
          try {
            ( (RTIambassador1) rtiAmb).requestObjectAllAttributeValueUpdate(
                objectId);
          }
          catch (ObjectNotKnown ex2) {

          }
          catch (SaveInProgress ex2) {
          }
          catch (RestoreInProgress ex2) {
          }
          catch (FederateNotExecutionMember ex2) {
          }
          catch (RTIinternalError ex2) {}
        }
      }
      catch (InterruptedException e) {
        break;
      }
    }
  }

  public synchronized void addRequest(int objectId) {
    synchronized(objVectLock) {
    objVect.addElement(new Integer(objectId));
    }
    notify();
  }
}
