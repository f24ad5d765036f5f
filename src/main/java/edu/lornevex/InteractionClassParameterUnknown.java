/*
 * Unchecked exception signalling a parameter name not recorded for an interaction class.
 */
package edu.lornevex;

public class InteractionClassParameterUnknown extends RuntimeException {

    public InteractionClassParameterUnknown(String msg) {
        super(msg);

    }

    public InteractionClassParameterUnknown() {
        super("");
    }

}
