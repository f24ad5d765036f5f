/*
 * Holds an attribute-ownership notice as a queued RTI event; execute hands the object, the
 * attribute and the federate to the ambassador's informAttributeOwnership callback.
 */
package priritia;

import RTIcap.AttributeNotKnown;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

public class EvtInformAttributeOwnership implements RTIEvent, RTIDebug{

    int ObjectID;
    double timeStamp;
    short theFederate;
    short attribs;

  public  EvtInformAttributeOwnership( int objectID, short attribs, short theFederate )
  {
    this.theFederate = theFederate;
    this.ObjectID = objectID;
    // In the untimed form, -1.0 stands for an event with no federation time.
    timeStamp = -1.0;
    this.attribs = attribs;
  }
  public  EvtInformAttributeOwnership( int objectID, short attribs, short theFederate, double timeStamp )
  {
    this.theFederate = theFederate;
    this.ObjectID = objectID;
    this.timeStamp  = timeStamp;
    this.attribs = attribs;
  }

  public double getTimeStamp()
  {
    return timeStamp;
  }


 public void execute(FederateAmbassador fa)
 {
    try
    {
      // Failures from the three caught exceptions are dropped, so a queue that calls execute sees
      // the event as delivered.
      fa.informAttributeOwnership(ObjectID, attribs, theFederate);
    }
    catch( ObjectNotKnown  e )
    {
     return;
    }
    catch( AttributeNotKnown  e )
    {
     return;
    }
    catch( FederateInternalError  e )
    {
     return;
    }
 } // end of execute RTIEvent


} // end of class
