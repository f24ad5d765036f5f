/*
 * Holds the runtime state of one object instance: the federate that created it, its class and
 * instance handles, its name, and one AttributeWatcher and one AttributeInfo per attribute of its
 * class. The constructor gets the class's attribute directory from the factory record and fills
 * both per-attribute tables, which every later method looks up by short attribute handle. The
 * region methods change which RegionInfo an attribute's AttributeInfo points to. The two
 * update-request methods queue one EvtProvideAttributeValueUpdate per attribute for the federate
 * recorded as that attribute's owner.
 */
package priritia;

import RTIcap.FederateAmbassador;
import RTIcap.NameNotFound;
import RTIcap.OrderType;
import RTIcap.RTIinternalError;
import RTIcap.Region;
import RTIcap.TransportType;

import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectInstanceRecord extends ObjectRecord implements RTIDebug {
    short theFedHandle;
    short theObjectClassHandle;
    int theInstanceHandle;
    String theInstanceName;
    FederateInfo fedInfo;
    ObjectRecord objFactory;
    AttributeNaming attributeDirectory;
    /**
     * Keyed by boxed Short attribute handles, so lookups must box the short the same way to match
     * through Hashtable equality.
     */
    Hashtable attWatcher = new Hashtable();
    AttributeInfoNaming myAttributes;

    /**
     * Starts at -1, and the constructor overwrites it with the creating federate's handle, which
     * getOwnerHandle reports.
     */
    short privelegeToDelete = -1;

    /**
     * The default name joins the factory's name with the instance handle, so a factory named
     * "Tank" and handle 7 give "Tank7".
     */
    public ObjectInstanceRecord(short fedHandle, short classHandle, int objInstanceHandle,
                                FederateInfo fi,ObjectRecord oFactory){
        this(fedHandle, classHandle, objInstanceHandle, fi, oFactory,
             new String(oFactory.getName()+objInstanceHandle));
    }
    public ObjectInstanceRecord(short fedHandle, short classHandle, int objInstanceHandle,
                                FederateInfo fi,ObjectRecord oFactory, String name){
        super();
        // Built before defineAttributeWatchers runs, because that method adds an AttributeInfo
        // into it for each attribute.
        myAttributes = new AttributeInfoNaming(this);
        theFedHandle = fedHandle;
        theObjectClassHandle = classHandle;
        theInstanceHandle = objInstanceHandle;
        fedInfo = fi;

        privelegeToDelete = theFedHandle;
        objFactory = oFactory;
        // If getAttributeNaming throws, attributeDirectory stays null and defineAttributeWatchers
        // returns at once, leaving the instance with no watchers or attribute records.
        try {
            attributeDirectory = objFactory.getAttributeNaming((short)0);
        } catch (RTIinternalError RTIie) {

        }

        defineAttributeWatchers();
        theInstanceName = new String(name);
    }

    final void defineAttributeWatchers() {
        if(attributeDirectory == null)
            return;

        Enumeration names = attributeDirectory.getAllNames();
        while(names.hasMoreElements()){
            String aName = (String)names.nextElement();
            if(aName == null)
                continue;
            try {
                short aHandle = attributeDirectory.getAttributeHandle(aName);
                // Names that resolve to a negative handle get neither a watcher nor an
                // AttributeInfo.
                if(aHandle < 0)
                    continue;
                // A NameNotFound from the handle lookup skips just that name, and the loop goes on
                // with the rest.
                attWatcher.put(new Short(aHandle),
                        new AttributeWatcher(this, aHandle, aName, theFedHandle));

                // for every attribute, create one AttributeInfo record

                myAttributes.addAttributeInfo(
                    new AttributeInfo(this,
                                      aHandle, aName, theFedHandle,
                                      objFactory.getDefaultRegionForAttribute(aHandle),
                                      TransportType.BEST_EFFORT,
                                      OrderType.RECEIVE));
            } catch (NameNotFound nnf) {

            }
        }
    }

    public String getObjectName(){
        return theInstanceName;
    }

    public short getFederateHandle(){
        return theFedHandle;
    }

    public FederateAmbassador getFederateAmbassador() {
        return fedInfo.getFederateAmbassador();
    }

    public FederateInfo getFederateInfo(){
        return fedInfo;
    }

    public short getObjectClassHandle(){
        return theObjectClassHandle;
    }

    public int getObjectInstanceHandle(){
        return theInstanceHandle;
    }


    public short getOwnerHandle(){
        return privelegeToDelete;
    }

    public final AttributeInfo getAttributeInfo(short attHandle){
        return myAttributes.getAttributeInfo(attHandle);
    }

    /**
     * Handles with no AttributeInfo are ignored. With clearOwner set the owner becomes -1, which
     * makes both update-request methods skip that attribute.
     */
    public void releaseOwnerships(short attHandles[], boolean clearOwner){
        for(int i=0; i<attHandles.length; ++i){
            AttributeInfo attInfo = getAttributeInfo(attHandles[i]);
            if(attInfo != null){
                if(clearOwner)
                    attInfo.setOwnerId((short) -1);
                attInfo.setOwnershipTransferPermission();
            }
        }
    }

    public final AttributeWatcher getAttributeWatcher(short attHandle){
        return (AttributeWatcher)attWatcher.get(new Short(attHandle));
    }

    /**
     * Every attribute that has both a watcher and an AttributeInfo goes back to the watcher's
     * default region, whichever region it was in before.
     */
    public void unassociateAttributesFromRegion(RegionInfo reg){
        Enumeration aEnum = attWatcher.keys();
        while(aEnum.hasMoreElements()){
            Short aHandle = (Short)aEnum.nextElement();
            if(aHandle == null)
                continue;

            AttributeWatcher att = (AttributeWatcher)attWatcher.get(aHandle);
            AttributeInfo attInfo = myAttributes.getAttributeInfo(aHandle.shortValue());
            if (attInfo == null || att == null)
                continue;

            attInfo.setRegionInfo(att.getDefaultRegion());
        }
    }

    public void associateAttributesWithRegions(short attHandles[],
                                Region reg, SpaceNaming spaceDirectory){
        RegionInfo rInfo = spaceDirectory.getRegionInfo(reg);
        // An unregistered region leaves every attribute as it was.
        if(rInfo == null)
            return;

        for(int i=0; i<attHandles.length; ++i){
            AttributeInfo attInfo = myAttributes.getAttributeInfo(attHandles[i]);
            if(attInfo == null)
                continue;
            attInfo.setRegionInfo(rInfo);
        }
    }

    public void associateAttributesWithRegions(short attHandles[],
                                Region regions[], SpaceNaming spaceDirectory){

        // Handles and regions are paired by index, and the loop stops at the shorter array, so 3
        // handles with 2 regions update only the first two.
        for(int i=0; i<attHandles.length && i<regions.length; ++i){
            AttributeInfo attInfo = myAttributes.getAttributeInfo(attHandles[i]);
            RegionInfo rInfo =spaceDirectory.getRegionInfo( regions[i]);
            if(rInfo == null || attInfo == null)
                continue;

            attInfo.setRegionInfo(rInfo);
        }
    }

    /**
     * Events go straight onto the owner federate's queue through addRTIEvent. Unknown and unowned
     * attributes, and owners that fedEx cannot resolve, are skipped.
     */
    public void requestUpdateAttributesInRegion(short attHandles[],
                                                RegionInfo reg
                                                ) {
        FederateInfo fi;
        short theAttributeHandle[] = new short[1];
        for(int i=0; i<attHandles.length; ++i){
            AttributeInfo attInfo = myAttributes.getAttributeInfo(attHandles[i]);
            if(attInfo == null)
                continue;

            short ownerId = attInfo.getOwnerId();
            if(ownerId < 0)
                continue;

            fi = fedEx.getFederateInfo(ownerId);
            if(fi == null)
                continue;

            RegionInfo tmpReg = attInfo.getRegionInfo();
            // A fresh single-element array per attribute gives each queued event its own handle
            // array.
            theAttributeHandle = new short[] { attHandles[i] };
            // An attribute with no region always matches, otherwise its region must be able to
            // intersect reg.
            if(tmpReg == null || tmpReg.canIntersect(reg) )
                fi.addRTIEvent(new EvtProvideAttributeValueUpdate(theInstanceHandle, theAttributeHandle));

        }

    }

    /**
     * Unlike the region variant, each event is stored in the global repository. The owner federate
     * receives only an EventInfo carrying the handle returned by addEvent and marked GLOBAL.
     */
    public void requestObjectAttributeValueUpdate(short[] AttributeHandles){
        short tmpHandle[] = new short[1];
        int eventRetractHandle;
        FederateInfo fi;

        FederationExecution federationExecution = fedInfo.getFederationExecution();
        RTIEventRepository globalEventRepository = fedInfo.getGlobalEvtRepository();
	System.out.println("update for object " + theInstanceHandle + " " +
			   AttributeHandles.length);
	for(int i=0; i<AttributeHandles.length; ++i)
	    System.out.println("update for attribute " + AttributeHandles[i] );

        // The diagnostics above are printed even when this check returns without queuing anything.
        if (federationExecution == null || globalEventRepository == null)
            return;


        for (int i = 0; i < AttributeHandles.length; ++i) {
            AttributeInfo attInfo = getAttributeInfo(AttributeHandles[i]);
            if(attInfo == null || attInfo.getOwnerId() < 0)
                continue;
            fi = federationExecution.getFederateInfo(attInfo.getOwnerId());
            if(fi == null){
                continue;
            }
            tmpHandle = new short[] { AttributeHandles[i] };
            eventRetractHandle = globalEventRepository.addEvent(new EvtProvideAttributeValueUpdate(theInstanceHandle,
                tmpHandle));
            fi.addEventInfo(new EventInfo(eventRetractHandle, EventInfo.GLOBAL));
	    System.out.println("EvtProvideAttributeValueUpdate is added for" + 
				"attribute " + AttributeHandles[i]);
        }

        return;
    }

    /**
     * -1 stands both for an unknown handle and for an attribute with no owner.
     */
    public short getAttributeOwner(short attHandle){
        AttributeInfo attInfo = getAttributeInfo(attHandle);
        if(attInfo != null)
            return attInfo.getOwnerId();
        else
            return -1;
    }

    /**
     * The handles come from the class record, not from this instance's own attribute tables.
     */
    public short[] getAllAttributeHandles(){
	return objFactory.getAllAttributeHandles();
    }
}
