package org.braledex.am.cts.exceptions;

/**
 * A failure of the core token store.
 */
public class CoreTokenException extends Exception {

    /** Creates the exception with the message. */
    public CoreTokenException(String message) {
        super(message);
    }
}
