/*
 * Unchecked exception signalling an interaction class name absent from the lookup table.
 */
package edu.lornevex;

public class InteractionClassNameUnknown extends RuntimeException {

    public InteractionClassNameUnknown(String msg) {
        super(msg);

    }

    public InteractionClassNameUnknown() {
        super("");
    }

}
