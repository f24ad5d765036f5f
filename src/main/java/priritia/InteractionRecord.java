/*
 * Holds one interaction class: its id and name, its parameter directory, its publishing federates
 * and the regions whose subscribers receive it. A publish call stores one EvtReceiveInteraction in
 * the publisher's global event repository for each subscriber set. It then queues an EventInfo
 * carrying that serial number on every subscriber except the publisher. Subscribers come from the
 * routing space's default region and from each region associated with the class. The region-aware
 * publish reaches only those associated regions that intersect the publisher's region.
 */
package priritia;

import RTIcap.EventRetractionHandle;
import RTIcap.FederateNotExecutionMember;
import RTIcap.InteractionParameterNotDefined;
import RTIcap.NameNotFound;
import RTIcap.ParameterHandleValuePair;
import RTIcap.RTIinternalError;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class InteractionRecord implements RTIDebug
{
  short      interactionId        ;
  String     interactionClassName ; 
  ParameterNaming paramsDirectory ;
  InteractionRecord father        ;
  /**
   * Keyed by Short federate ID; registering the same ID again replaces the stored FederateInfo.
   */
  Hashtable  publishers           ;
  SpaceInfo r_space               ;
  /**
   * register_subscriber puts federates here, and both publish paths always send to this region's
   * subscribers.
   */
  RegionInfo defRegion            ;
  /**
   * Regions added by associateWithRegion, keyed by Integer region handle.
   */
  Hashtable  regions              ;
  /**
   * Builds its own SpaceInfo. The id and name stay unset until setId and setName are called.
   */
  public InteractionRecord() 
  {
    publishers    = new Hashtable();
    paramsDirectory =
      new ParameterNaming(this);
    regions = new Hashtable();   
    r_space = new SpaceInfo();
   
    defRegion = r_space.getDefaultRegion(); //Broadcast STUFF 
  }
  /**
   * Takes its default region from the given space, so r_space must not be null.
   */
  public InteractionRecord(SpaceInfo r_space) 
  {
    publishers    = new Hashtable();
    paramsDirectory =
      new ParameterNaming(this);
    regions = new Hashtable();
   
    this.r_space = r_space;
    defRegion = this.r_space.getDefaultRegion(); //Broadcast STUFF 
  }
  public final SpaceInfo getRoutingSpace ()
  {
    return r_space;
  }
   public final int  getRoutingSpaceHandle ()
  {       
    return r_space.getHandle();        
  }
  public String getName()
  {
    return interactionClassName;
  }
  public short getId()
  {
    return interactionId;
  }
  public void setName(String name)
  {
    interactionClassName = name;
  }
  public void setId(short id)
  {
    interactionId = id;
  }
  // --------------------------------------
  // Perform negotiating for parameter name
  // --------------------------------------
  public short addParameter(String parameterName)
  {
    return paramsDirectory.addParameter(parameterName);
  }
  public short getParameterHandle(String name)
    throws NameNotFound, FederateNotExecutionMember, RTIinternalError
  {
    return paramsDirectory.getParameterHandle(name);
  }
  public String getParameterName(short handle)
    throws InteractionParameterNotDefined,
           FederateNotExecutionMember, RTIinternalError
  {
    return paramsDirectory.getParameterName(handle);
  }
  // ------------------------------
  // Manipulate Pub/Sub dir.
  // ------------------------------
  public void register_subscriber(FederateInfo federate)
  {
    defRegion.register_subscriber(federate);
  }
  public void deregister_subscriber(short fid)
  {
    defRegion.deregister_subscriber(fid);
  }
  public void register_publisher(FederateInfo federate)
  {
    publishers.put(new Short(federate.getFederateID()), federate);
  }
  public void deregister_publisher(short federate_id)
  {
    // Removes the federate only if it is present; an unknown ID is ignored.
    if (publishers.get(new Short(federate_id)) != null)
      publishers.remove(new Short(federate_id));
    
  }
  // --------------------------------------------
  // Add the event to each subscriber's queue,
  // skipping the publisher itself
  // --------------------------------------------
  final void broadcast (Enumeration subscribers, EventInfo eInfo, 
            short publisher_fid)
  {
    if (subscribers != null)
    {
      while (subscribers.hasMoreElements())
      {
    FederateInfo receiver = (FederateInfo)subscribers.nextElement(); 
    if (receiver != null) {
       // Skips the publishing federate so it does not receive its own interaction; null entries
       // are skipped too.
       if (receiver.getFederateID () != publisher_fid) 
         receiver.addEventInfo(eInfo);
    }
      }
    }
  }
  final void publishParamsToFederates
        (ParameterHandleValuePair theParameters[], 
         double time, String tag, 
         FederateInfo publisher, Enumeration subscribers)
  {
    // With a null enumeration nothing is stored in the repository and nothing is queued.
    if (subscribers != null)
    {
      short publisherID = publisher.getFederateID();
      // The retraction handle records the publish time and the publisher's ID.
      EventRetractionHandle erh = new EventRetractionHandle
    (time, 0, publisherID);
      // One event is stored per call, and every receiver in this subscriber set shares its serial
      // number; a publish with two associated regions stores three events (default region plus
      // two).
      int eventSerialNum = publisher.getGlobalEvtRepository()
        .addEvent(new EvtReceiveInteraction(this.interactionId,
                theParameters,
                tag,
                erh,
                time));
      broadcast (subscribers, new EventInfo 
         (eventSerialNum, EventInfo.GLOBAL), publisherID);
    }
    return;
  }
  public void publishParams
    (ParameterHandleValuePair[] theParameters, double theTime, 
     String theTag, FederateInfo publisher)
    
  {
     // The default region's subscribers always get the interaction, whatever regions exist.
     publishParamsToFederates
       (theParameters, 
    theTime, theTag, publisher, defRegion.getSubscribers ());
     Enumeration fedregions = null;
     if (this.regions != null)
     {
       fedregions = regions.elements();
     }
     if (fedregions != null)
     {
       // Each associated region is sent separately, so a federate subscribed in the default region
       // and in one associated region is queued the interaction twice.
       while (fedregions.hasMoreElements())
       {
    RegionInfo region = (RegionInfo)fedregions.nextElement();
    if (region != null)
      publishParamsToFederates
        (theParameters, 
         theTime, theTag, publisher, region.getSubscribers ()); 
       }
     }
  }
  public void associateWithRegion(RegionInfo associated_region, FederateInfo associator)
  {
    // A region is stored once per handle; later associations only add the federate as a subscriber
    // to the passed region.
    if (regions.get(new Integer(associated_region.getHandle())) == null)
    {
      regions.put (new Integer(associated_region.getHandle()),
      associated_region) ;
    }
    associated_region.register_subscriber(associator); 
  }
  public void unassociateFromRegion(RegionInfo associated_region, FederateInfo associator)
  {
    // Only the federate is removed; the region stays in the table and is still visited on every
    // publish.
    if (regions.get(new Integer(associated_region.getHandle())) != null)
    {
      associated_region.deregister_subscriber(associator.getFederateID());
    }
  }
  public void publishParamsWithRegion
    (ParameterHandleValuePair[] theParameters,  
     double theTime, String theTag,
     RegionInfo publisher_region, 
     FederateInfo publisher)
  {
    //Broadcast STUFF------------------------------
    publishParamsToFederates
       (theParameters, 
        theTime, theTag, publisher, defRegion.getSubscribers ());
    //---------------------------------------------
    Enumeration fedenum = regions.elements();
    if (fedenum != null)
    {
      while (fedenum.hasMoreElements())
      {
    RegionInfo subscriber_region = (RegionInfo)fedenum.nextElement();
    if (subscriber_region != null)
    {
      // Associated regions that do not intersect the publisher's region are skipped, unlike the
      // default region above.
      if (publisher_region.canIntersect(subscriber_region))
      publishParamsToFederates
        (theParameters, theTime, theTag, 
         publisher, subscriber_region.getSubscribers());
    }
      }
    }
  }
  // --------------------------
  // Debug Routine.
  // --------------------------
  public void dump(OutputStream out)
  {
    System.out.println(" Interaction Name : " + interactionClassName);
    System.out.println(" Interaction Id   : " + interactionId);
    int noParameters = this.paramsDirectory.getNumberOfParameters();
    System.out.println(" # of Parameters : " + noParameters);
    // Walks handles 1 through the parameter count; a handle with no name is skipped by the empty
    // catch.
    for (int i = 1; i < noParameters + 1; i++)
      try 
      {
    System.out.println(i + "th params name : " +
           this.paramsDirectory.getParameterName((short)i));
      }
      catch (InteractionParameterNotDefined e) 
      {}
  }
}
