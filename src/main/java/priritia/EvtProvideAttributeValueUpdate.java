/*
 * Queues a request for current values of the listed attributes of one object; execute forwards the
 * object and the attribute array to provideAttributeValueUpdate, and toString renders them for the
 * queue log.
 */
package priritia;

import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotOwned;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.ObjectNotKnown;

public class EvtProvideAttributeValueUpdate implements RTIEvent, RTIDebug{

    int ObjectID;
    short[] attribs;
    /**
     * No constructor sets a time, so this event always reports -1.0.
     */
    double timeStamp = -1.0;

  public  EvtProvideAttributeValueUpdate( int objectID, short[] attribs )
  {
    this.ObjectID = objectID;
    this.attribs = attribs;
  }

  public double getTimeStamp()
  {
    return timeStamp;
  }


 public void execute(FederateAmbassador fedAmb)
 {
    try
    {
      fedAmb.provideAttributeValueUpdate(ObjectID, attribs);
    }
    catch( ObjectNotKnown  e )
    {
     return;
    }
    catch( FederateInternalError  e )
    {
     return;
    }
    catch( AttributeNotKnown  e )
    {
     return;
    }
    catch( AttributeNotOwned  e )
    {
     return;
    }
 } // end of execute RTIEvent

 public String toString()
 {
   String f = new String("provideAttributeValueUpdate oID: "+ ObjectID);
   // For object 7 with attributes {3,5} the text is "provideAttributeValueUpdate oID: 7 a: 3,5";
   // an empty array leaves only the object part, and attribs must not be null here.
   if (attribs.length > 0 )
   {
     f +=  " a: "+attribs[0];
     for (int i = 1; i<attribs.length;i++)
       f += ","+ attribs[i];
   }
   return f;
 }
} // end of class
