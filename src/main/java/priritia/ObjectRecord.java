package priritia;

import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotDefined;
import RTIcap.DeletePrivilegeNotHeld;
import RTIcap.EventRetractionHandle;
import RTIcap.FederateAmbassador;
import RTIcap.FederateNotExecutionMember;
import RTIcap.InvalidFederationTime;
import RTIcap.NameNotFound;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIinternalError;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One object class of the FOM: its id, its name, its attributes (handles from 1), its publishers
 * and subscribers (keyed by federate id) and the instances registered of it. Events for the
 * subscribers are queued at their FederateInfo; a federate never gets its own discoveries or
 * reflections.
 */
public class ObjectRecord implements RTIDebug {
    FederationExecution fedEx;
    /** set by ObjectClassNaming.addObjectRecord */
    ObjectClassNaming objNaming;
    short objectClassId;
    String objectClassName;
    AttributeNaming attributes;
    Hashtable classWatchers;
    Hashtable publishers;
    Hashtable subscribers;
    Hashtable instances;
    SpaceInfo r_space;
    RegionInfo defRegion;

    /**
     * Used by ObjectInstanceRecord, which gets its fedEx from register_object.
     */
    public ObjectRecord() {
        attributes = new AttributeNaming(this);
        classWatchers = new Hashtable();
        publishers = new Hashtable();
        subscribers = new Hashtable();
        instances = new Hashtable();
        r_space = new SpaceInfo();
        defRegion = r_space.getDefaultRegion();
    }

    public ObjectRecord(FederationExecution fedEx) {
        this();
        this.fedEx = fedEx;
    }

    public String getName() {
        return objectClassName;
    }

    public short getId() {
        return objectClassId;
    }

    public void setName(String name) {
        objectClassName = name;
    }

    public void setId(short id) {
        objectClassId = id;
    }

    // --------------------------------------
    // Attributes
    // --------------------------------------
    public short addAttribute(String attributeName) {
        short handle = attributes.addAttribute(attributeName);
        if (classWatchers.get(new Short(handle)) == null)
            classWatchers.put(new Short(handle), new AttributeWatcher(this, handle, attributeName));
        return handle;
    }

    public short getAttributeHandle(String name) throws NameNotFound {
        return attributes.getAttributeHandle(name);
    }

    public String getAttributeName(short handle) throws AttributeNotDefined {
        return attributes.getAttributeName(handle);
    }

    /**
     * The attribute directory of this class. The handle is a class handle; 0 stands for this
     * class, any other class is an internal error.
     */
    public AttributeNaming getAttributeNaming(short classHandle) throws RTIinternalError {
        if (attributes == null || (classHandle != 0 && classHandle != objectClassId))
            throw new RTIinternalError();
        return attributes;
    }

    /**
     * Handles 1 to the number of attributes, in order.
     */
    public short[] getAllAttributeHandles() {
        short[] handles = new short[attributes.getNumberOfAttributes()];
        for (int i = 0; i < handles.length; i++)
            handles[i] = (short) (i + 1);
        return handles;
    }

    /**
     * All attributes of the class share the class's default region; null for an unknown handle,
     * and null (no region) when the routing space gives a region without extents.
     */
    public RegionInfo getDefaultRegionForAttribute(short attHandle) {
        if (classWatchers.get(new Short(attHandle)) == null)
            return null;
        return defRegion != null && defRegion.getExtents() != null ? defRegion : null;
    }

    public AttributeWatcher getAttributeWatcher(short attHandle) {
        return (AttributeWatcher) classWatchers.get(new Short(attHandle));
    }

    public int getRoutingSpaceHandle() {
        return r_space.getHandle();
    }

    // ------------------------------
    // Manipulate Pub/Sub dir.
    // ------------------------------
    public void register_publisher(FederateInfo federate) {
        publishers.put(new Short(federate.getFederateID()), federate);
    }

    public void deregister_publisher(short federate_id) {
        publishers.remove(new Short(federate_id));
    }

    /**
     * A new subscriber discovers the instances already registered by other federates. Subscribing
     * again discovers nothing.
     */
    public void register_subscriber(FederateInfo federate) {
        Vector known = new Vector();
        synchronized (this) {
            Short key = new Short(federate.getFederateID());
            if (subscribers.get(key) != null)
                return;
            subscribers.put(key, federate);
            for (Enumeration e = instances.elements(); e.hasMoreElements();)
                known.addElement(e.nextElement());
        }
        for (int i = 0; i < known.size(); i++) {
            ObjectInstanceRecord oir = (ObjectInstanceRecord) known.elementAt(i);
            if (oir.getFederateHandle() != federate.getFederateID())
                federate.addRTIEvent(new EvtDiscoverObject(oir.getObjectInstanceHandle(),
                        objectClassId, oir.getFederateHandle()));
        }
    }

    public synchronized void deregister_subscriber(short federate_id) {
        subscribers.remove(new Short(federate_id));
    }

    /**
     * The subscribers other than fedHandle, copied so that no lock is held while queueing.
     */
    final synchronized Vector otherSubscribers(short fedHandle) {
        Vector v = new Vector();
        for (Enumeration e = subscribers.elements(); e.hasMoreElements();) {
            FederateInfo fi = (FederateInfo) e.nextElement();
            if (fi != null && fi.getFederateID() != fedHandle)
                v.addElement(fi);
        }
        return v;
    }

    // ------------------------------
    // Object instances
    // ------------------------------
    /**
     * The registering federate owns every attribute of the new instance and holds its delete
     * privilege. Every other subscriber discovers it. A null name gives the default instance name.
     */
    public void register_object(int objId, FederateInfo fi, short fedHandle,
                                FederationExecution fedEx, String name) throws FederateNotExecutionMember {
        if (fi == null)
            throw new FederateNotExecutionMember();
        ObjectInstanceRecord oir = (name == null)
                ? new ObjectInstanceRecord(fedHandle, objectClassId, objId, fi, this)
                : new ObjectInstanceRecord(fedHandle, objectClassId, objId, fi, this, name);
        oir.fedEx = (fedEx != null) ? fedEx : this.fedEx;
        oir.setName(objectClassName);
        oir.setId(objectClassId);
        Vector receivers;
        synchronized (this) {
            instances.put(new Integer(objId), oir);
            if (objNaming != null)
                objNaming.addObjectInstance(oir);
            receivers = otherSubscribers(fedHandle);
        }
        for (int i = 0; i < receivers.size(); i++)
            ((FederateInfo) receivers.elementAt(i)).addRTIEvent(
                    new EvtDiscoverObject(objId, objectClassId, fedHandle));
    }

    /**
     * Only the holder of the delete privilege (the registering federate) may delete. Afterwards
     * the instance is unknown.
     */
    public synchronized void deregister_object(int objId, FederateInfo fi)
            throws ObjectNotKnown, DeletePrivilegeNotHeld, FederateNotExecutionMember {
        ObjectInstanceRecord oir = (ObjectInstanceRecord) instances.get(new Integer(objId));
        if (oir == null)
            throw new ObjectNotKnown();
        if (fi == null)
            throw new FederateNotExecutionMember();
        if (oir.getOwnerHandle() != fi.getFederateID())
            throw new DeletePrivilegeNotHeld();
        instances.remove(new Integer(objId));
        if (objNaming != null)
            objNaming.removeObjectInstance(objId);
    }

    /**
     * Reflects the values at every subscriber but the sender. A time of 0 or more (ObjectManager
     * passes -1 for an update without time) makes a timed reflection, queued in time-stamp order at
     * constrained subscribers; a regulating sender may not give a time in its past.
     */
    public void updateAttributeValues(int objId, AttributeHandleValuePair[] attrs, double time,
                                      String tag, FederateAmbassador amb, short fedHandle)
            throws ObjectNotKnown, AttributeNotDefined, InvalidFederationTime,
                   FederateNotExecutionMember {
        if (instances.get(new Integer(objId)) == null)
            throw new ObjectNotKnown();
        FederateInfo sender = (fedEx != null) ? fedEx.getFederateInfo(fedHandle) : null;
        if (sender == null)
            throw new FederateNotExecutionMember();
        for (int i = 0; i < attrs.length; i++)
            attributes.getAttributeName(attrs[i].handle);

        boolean timed = time >= 0;
        if (timed && sender.TimeRegulating && time < sender.getFederateTime())
            throw new InvalidFederationTime();

        Vector receivers = otherSubscribers(fedHandle);
        for (int i = 0; i < receivers.size(); i++) {
            FederateInfo receiver = (FederateInfo) receivers.elementAt(i);
            if (timed)
                receiver.addRTIEvent(new EvtReflectAttributeValues(objId, attrs, tag,
                        new EventRetractionHandle(time, 0, fedHandle), time), time);
            else
                receiver.addRTIEvent(new EvtReflectAttributeValues(objId, attrs, tag));
        }
    }

    /**
     * Asks the owners of these attributes of every instance of the class for their values; the
     * requester is not asked for attributes it owns itself.
     */
    public void requestClassAttributeValueUpdate(short[] attrs, FederateInfo requester)
            throws AttributeNotDefined {
        for (int i = 0; i < attrs.length; i++)
            attributes.getAttributeName(attrs[i]);

        Vector known = new Vector();
        synchronized (this) {
            for (Enumeration e = instances.elements(); e.hasMoreElements();)
                known.addElement(e.nextElement());
        }
        for (int k = 0; k < known.size(); k++) {
            ObjectInstanceRecord oir = (ObjectInstanceRecord) known.elementAt(k);
            short[] wanted = attrs;
            if (requester != null) {
                Vector v = new Vector();
                for (int i = 0; i < attrs.length; i++)
                    if (oir.getAttributeOwner(attrs[i]) != requester.getFederateID())
                        v.addElement(new Short(attrs[i]));
                wanted = new short[v.size()];
                for (int i = 0; i < wanted.length; i++)
                    wanted[i] = ((Short) v.elementAt(i)).shortValue();
            }
            if (wanted.length > 0)
                oir.requestObjectAttributeValueUpdate(wanted);
        }
    }

    // --------------------------
    // Debug Routine.
    // --------------------------
    public void dump(OutputStream out) {
        // Writes to System.out and ignores out, like InteractionRecord.dump.
        System.out.println(" Object Class Name : " + objectClassName);
        System.out.println(" Object Class Id   : " + objectClassId);
        int noAttributes = attributes.getNumberOfAttributes();
        System.out.println(" # of Attributes : " + noAttributes);
        for (int i = 1; i < noAttributes + 1; i++)
            try {
                System.out.println(i + "th attribute name : " + attributes.getAttributeName((short) i));
            } catch (AttributeNotDefined e) {
            }
    }
}
