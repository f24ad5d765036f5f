/*
 * Unchecked exception signalling an attribute name or id unknown to an object class.
 */
package edu.lornevex;

public class ObjectClassAttributeUnknown extends RuntimeException {

    public ObjectClassAttributeUnknown(String msg) {
        super(msg);

    }

    public ObjectClassAttributeUnknown() {
        super("");
    }

}
