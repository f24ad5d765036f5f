/*
 * Unchecked exception that, inside this package, shadows java.lang.NoSuchMethodException by simple
 * name.
 */
package edu.garlator;

public class NoSuchMethodException extends RuntimeException {
    public NoSuchMethodException(String msg) {
        super(msg);
    }

    public NoSuchMethodException() {
        super("");
    }
}
