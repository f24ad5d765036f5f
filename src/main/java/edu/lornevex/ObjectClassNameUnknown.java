/*
 * Unchecked exception signalling an object class name or id that is not registered.
 */
package edu.lornevex;

public class ObjectClassNameUnknown extends RuntimeException {

    public ObjectClassNameUnknown(String msg) {
        super(msg);

    }

    public ObjectClassNameUnknown() {
        super("");
    }

}
