/*
 * Process-wide registry mapping object class names and ids to ObjRecord entries and interaction
 * class names to InterRecord entries, with attribute and parameter ids kept inside each record. A
 * class must be added before its attributes or parameters, since the add-attribute methods throw
 * when the class is missing. The public methods are static synchronized, so callers serialise on
 * the class lock; the getObjectRecord helpers are called here from those methods, under that lock.
 */
package edu.lornevex;

import java.util.Hashtable;

public class RTILookUpTable {

    /**
     * Object records by class name; objCLSIDRecs holds the same records keyed by Short id.
     */
    static Hashtable objRecs = new Hashtable();
    static Hashtable interRecs = new Hashtable();
    static Hashtable objCLSIDRecs = new Hashtable();

    public synchronized static short getObjectClassRTIid(String name)
            throws ObjectClassNameUnknown {
        return getObjectRecord(name).getClassId();
    }

    public synchronized static String getObjectClassName(short id)
            throws ObjectClassNameUnknown {
        return getObjectRecord(id).getClassName();
    }

    public synchronized static short getObjectClassAttributeRTIid(String name,
            String attname) throws ObjectClassNameUnknown,
            ObjectClassAttributeUnknown {
        return getObjectRecord(name).getAttributeId(attname);
    }

    public synchronized static short getObjectClassAttributeRTIid(short id,
            String attname) throws ObjectClassNameUnknown,
            ObjectClassAttributeUnknown {
        return getObjectRecord(id).getAttributeId(attname);
    }

    public synchronized static String getObjectClassAttributeName(short id,
            int attid) throws ObjectClassNameUnknown,
            ObjectClassAttributeUnknown {
        // attid is narrowed to short before the lookup, matching how ObjRecord keys its reverse
        // map.
        return getObjectRecord(id).getAttributeName((short) attid);
    }

    /**
     * The first registration of a name wins and a repeated name is ignored, even with a different
     * id; a new name reusing an id replaces that id's entry in objCLSIDRecs.
     */
    public synchronized static void addObjectClass(String key, short id) {
        ObjRecord rec = (ObjRecord) objRecs.get(key);
        if (rec == null) {
            rec = new ObjRecord(key, id);
            objRecs.put(key, rec);
            // The key must be a Short, as getObjectRecord(short) builds, because Hashtable matches
            // keys with equals.
            objCLSIDRecs.put(new Short(id), rec);
        }
    }

    public synchronized static void addObjectClassAttribute(String key,
            String attname, int id) throws ObjectClassNameUnknown {
        getObjectRecord(key).addAttributeId(attname, id);
    }

    public synchronized static short[] getObjectClassAttributeRTIHandles(
            String key) throws ObjectClassNameUnknown {
        return getObjectRecord(key).getAttributeRTIHandles();
    }

    static ObjRecord getObjectRecord(String key) throws ObjectClassNameUnknown {
        ObjRecord rec = (ObjRecord) objRecs.get(key);
        if (rec == null) {
            // Only this by-name miss carries the name as its message; the by-id miss has an empty
            // message.
            throw new ObjectClassNameUnknown(key);
        }
        return rec;
    }

    static ObjRecord getObjectRecord(short id) throws ObjectClassNameUnknown {

        ObjRecord rec = (ObjRecord) objCLSIDRecs.get(new Short(id));

        if (rec == null) {
            throw new ObjectClassNameUnknown();
        }
        return rec;
    }

    /**
     * Interaction classes are found by name only; no index by id is kept.
     */
    public synchronized static short getInteractionClassRTIid(String key)
            throws InteractionClassNameUnknown {
        InterRecord rec = (InterRecord) interRecs.get(key);
        if (rec == null) {
            throw new InteractionClassNameUnknown();
        }
        return rec.getClassId();
    }

    public synchronized static int getInteractionClassParameterRTIid(
            String key, String parametername)
            throws InteractionClassNameUnknown,
            InteractionClassParameterUnknown {
        InterRecord rec = (InterRecord) interRecs.get(key);
        if (rec == null) {
            throw new InteractionClassNameUnknown();
        }
        return rec.getParameterId(parametername);
    }

    public synchronized static void addInteractionClass(String key, short id) {
        InterRecord rec = (InterRecord) interRecs.get(key);
        if (rec == null) {
            rec = new InterRecord(key, id);
            interRecs.put(key, rec);
        }
    }

    /**
     * Records a parameter on the interaction class; the first id recorded for a name is kept.
     */
    public synchronized static void addInteractionClassAttribute(String key,
            String attname, int id) throws InteractionClassNameUnknown {
        InterRecord rec = (InterRecord) interRecs.get(key);
        if (rec == null) {
            throw new InteractionClassNameUnknown();
        }

        rec.addParameterId(attname, id);

    }

}
