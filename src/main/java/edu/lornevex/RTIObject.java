/*
 * Base for objects mirrored through the RTI, carrying a publish flag, an instance id and a class
 * id, and converting between attribute handle/value pairs and the name-keyed Properties that
 * subclasses handle. Incoming pairs are turned into names through RTILookUpTable and passed to
 * setAttributes; values from getAttributes are turned back into handles. Both directions need
 * classId set and the class's attributes registered first.
 */
package edu.lornevex;

import RTIcap.AttributeHandleValuePair;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public abstract class RTIObject {
    boolean publishable = false;
    /**
     * -1 until setInstanceRTIid is called; NWRTI sends no update while it stays -1.
     */
    int objId = -1;
    short classId = -1;

    public RTIObject() {
    }

    public void setPublish() {
        publishable = true;
    }

    public void resetPublish() {
        publishable = false;
    }

    public boolean isPublishable() {
        return publishable;
    }

    public void setInstanceRTIid(int id) {
        objId = id;

    }

    public int getInstanceRTIid() {
        return objId;
    }

    public void setObjectClassRTIid(short id) {
        classId = id;
    }

    public short getObjectClassRTIid() {
        return classId;
    }

    public abstract void setAttributes(Properties p);

    public abstract Properties getAttributes(boolean changeDetection);

    public void addAttributes(AttributeHandleValuePair[] atts) {
        if (atts != null && atts.length > 0) {
            Properties props = new Properties();
            for (int i = 0; i < atts.length; i++) {
                // An unknown handle throws ObjectClassAttributeUnknown out of this method before
                // setAttributes runs. Bytes are decoded with the platform default charset.
                props.put(RTILookUpTable.getObjectClassAttributeName(classId,
                        atts[i].handle), new String(atts[i].value));

            }
            setAttributes(props);
        }

    }

    public AttributeHandleValuePair[] getUpdatedAttributes(
            boolean changeDetection) {
        AttributeHandleValuePair[] outgoingAttributes = null;

        // Properties is a Hashtable, so the subclass's result is used directly.
        Hashtable serviceAttributes = getAttributes(changeDetection);
        if (serviceAttributes != null) {
            int updatedCount = 0;
            Enumeration e = serviceAttributes.keys();
            outgoingAttributes = new AttributeHandleValuePair[serviceAttributes
                    .size()];
            String key;
            String value;
            while (e.hasMoreElements()) {
                key = (String) e.nextElement();
                // A key with no registered handle is skipped rather than aborting the whole
                // update.
                try {
                    if (key != null) {
                        value = (String) serviceAttributes.get(key);

                        if (value != null) {
                            // Values are encoded with the platform default charset, the
                            // counterpart of the decoding in addAttributes.
                            outgoingAttributes[updatedCount++] = new AttributeHandleValuePair(
                                    RTILookUpTable.getObjectClassAttributeRTIid(
                                            classId, key), value.getBytes());

                        }
                    }
                } catch (ObjectClassNameUnknown | ObjectClassAttributeUnknown exc) {
                }

            }
        }
        return outgoingAttributes;

    }

    public void reflectAttributes(short[] attributeIDs) {
        // Ids are turned into names in order; an unknown id throws before the Vector overload
        // runs.
        if (attributeIDs != null && attributeIDs.length > 0) {
            Vector attributeNames = new Vector();
            for (int i = 0; i < attributeIDs.length; i++) {
                attributeNames.addElement(RTILookUpTable
                        .getObjectClassAttributeName(classId, attributeIDs[i]));
            }
            reflectAttributes(attributeNames);
        }

    }

    public abstract void reflectAttributes(Vector attributeNames);

}
