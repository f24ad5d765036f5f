package edu.util;

/**
 * Reports errors that are handled where they happen and not thrown further.
 */
public class ErrorReport {

    private ErrorReport() {
    }

    /**
     * Prints the message on System.err; a null message (as from an exception without one) is
     * reported as "unknown error".
     */
    public static void displayErrorMessage(String msg) {
        if (msg == null)
            msg = "unknown error";
        System.err.println("Error: " + msg);
    }
}
