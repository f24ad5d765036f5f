/*
 * Wraps a discovered object instance as a queued RTI event: the constructor records object, class
 * and federate, getTimeStamp gives the time a queue can order by, and execute replays it as
 * discoverObjectInstance on the ambassador passed in.
 */
package priritia;

import RTIcap.CouldNotDiscover;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InvalidFederationTime;
import RTIcap.ObjectClassNotKnown;

public class EvtDiscoverObject implements RTIEvent, RTIDebug{

    int ObjectID;
    int ClassID;
    double timeStamp;
    short theFederate;
  public  EvtDiscoverObject( int objectID, int classID,short theFederate )
  {
    this.theFederate = theFederate;
    this.ObjectID = objectID;
    this.ClassID = classID;
    // -1.0 marks an event that carries no federation time.
    timeStamp = -1.0;
  }
  public  EvtDiscoverObject( int objectID, int classID,short theFederate, double timeStamp )
  {
    this.theFederate = theFederate;
    this.ObjectID = objectID;
    this.ClassID = classID;
    this.timeStamp  = timeStamp;
  }

  public double getTimeStamp()
  {
    return timeStamp;
  }
 public void execute(FederateAmbassador fedAmb)
 {
   try
   {
     // The class handle is narrowed to short for the call; any of the four caught RTI exceptions
     // ends execute with no retry and no report.
     fedAmb.discoverObjectInstance( ObjectID,(short)ClassID);
   }
   catch( FederateInternalError  e )
   {
     return;
   }
   catch( CouldNotDiscover  e )
   {
     return;
   }
   catch( ObjectClassNotKnown  e )
   {
     return;
   }
   catch( InvalidFederationTime  e )
   {
     return;
   }
 } // end of execute RTIEvent

 public String toString()
 {
   return new String( " discoverObjectInstance cID : " + ClassID +" oID : "+ObjectID);
 }

} // end of class
