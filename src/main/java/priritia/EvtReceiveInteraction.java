/*
 * Carries a received interaction, with its parameter pairs and tag, as a queued RTI event,
 * optionally with a federation time and a retraction handle. execute picks the timed or the
 * untimed receive callback from the stored time, so the constructor used decides which callback
 * the ambassador sees.
 */
package priritia;

import RTIcap.EventRetractionHandle;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InteractionClassNotKnown;
import RTIcap.InteractionParameterNotKnown;
import RTIcap.InvalidFederationTime;
import RTIcap.ParameterHandleValuePair;

public class EvtReceiveInteraction implements RTIEvent, RTIDebug{

     int InterClassID;
     ParameterHandleValuePair[] attribs;
     double timeStamp;
     String tag;
     EventRetractionHandle evtRetract;

  public  EvtReceiveInteraction( int interClassID, ParameterHandleValuePair[] attribs, String tag )
  {
    InterClassID = interClassID;
    timeStamp = -1.0;
    // An untimed event has no retraction handle; only the timed callback would pass one.
    evtRetract = null;
    this.attribs = attribs;
    this.tag = tag;
  }
  public  EvtReceiveInteraction( int interClassID, ParameterHandleValuePair[] attribs, String tag , EventRetractionHandle evtRetract, double timeStamp )
  {
    InterClassID = interClassID;
    this.timeStamp  = timeStamp;
    this.evtRetract = evtRetract;
    this.attribs = attribs;
    this.tag = tag;
  }

  public double getTimeStamp()
  {
    return timeStamp;
  }


 public void execute(FederateAmbassador fa)
 {
    try
    {
      // Any time stamp from 0.0 on takes the timed callback; the -1.0 of an untimed interaction
      // does not.
      if (timeStamp >= 0.0)
      {
        // Passes the stored time and retraction handle on; the class handle is narrowed to short.
        fa.receiveInteractionWithTime((short)InterClassID, attribs, timeStamp, tag, evtRetract);
      }else
      {
        fa.receiveInteraction((short)InterClassID, attribs, tag);
      }
    }
    catch( FederateInternalError  e )
    {
    // Each caught RTI exception ends execute quietly, so a failed callback is not delivered again
    // from here.
    return;
    }
    catch( InteractionParameterNotKnown  e )
    {
    return;
    }
    catch( InteractionClassNotKnown  e )
    {
     return;
     }
     catch( InvalidFederationTime  e )
     {
       return;
       }
   }

}
