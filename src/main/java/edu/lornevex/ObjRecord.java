/*
 * Keeps the two attribute maps in step: addAttributeId writes both or neither. Lookups that miss
 * throw ObjectClassAttributeUnknown rather than returning a sentinel value.
 */
package edu.lornevex;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One object class: name, short id, and attribute ids indexed both by name (attribs) and by Short
 * id (attribNamesById).
 */
class ObjRecord {

    Hashtable attribs = new Hashtable();
    Hashtable attribNamesById = new Hashtable();

    String className;
    short classId;

    public ObjRecord(String name, int id) {
        className = name;
        // Out-of-range ids are truncated to 16 bits, so 65537 becomes 1.
        classId = (short) id;

    }

    public short getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void addAttributeId(String name, int id) {
        // A repeated name keeps its first id and leaves both maps untouched.
        if (attribs.get(name) == null) {
            attribs.put(name, new Integer(id));
            // The reverse key is the id cast to Short, matching the key getAttributeName builds;
            // 40000 is stored under -25536.
            attribNamesById.put(new Short((short) id), name);
        }
    }

    public short getAttributeId(String name)
            throws ObjectClassAttributeUnknown {
        Integer av = (Integer) attribs.get(name);
        if (av == null) {
            throw new ObjectClassAttributeUnknown();
        }
        // Narrows to the low 16 bits, agreeing with the reverse key.
        return av.shortValue();
    }

    public String getAttributeName(short id) throws ObjectClassAttributeUnknown {
        String av = (String) attribNamesById.get(new Short(id));
        if (av == null) {
            throw new ObjectClassAttributeUnknown();
        }
        return av;
    }

    public short[] getAttributeRTIHandles() {
        short[] handles = null;

        // With no attributes the result is null, not an empty array.
        if (attribs.size() > 0) {
            handles = new short[attribs.size()];
            Enumeration e = attribs.keys();

            // Counts the handles filled; names whose lookup throws are skipped.
            int actualEntries = 0;

            while (e.hasMoreElements()) {
                try {
                    handles[actualEntries] = getAttributeId((String) e
                            .nextElement());

                    actualEntries++;
                } catch (ObjectClassAttributeUnknown ae) {
                }
            }

            if (actualEntries < handles.length) {
                short[] actualHandles = new short[actualEntries];
                for (int i = actualEntries; i > 0; i--) {
                    actualHandles[i - 1] = handles[i];
                }
                return actualHandles;
            }
        }

        return handles;
    }

}
