package org.braledex.openam.auth.node.api;

/**
 * A node of a tree failed to be made or to run.
 */
public class NodeProcessException extends Exception {

    /** Creates the exception with the message. */
    public NodeProcessException(String message) {
        super(message);
    }

    /** Creates the exception with the message and cause. */
    public NodeProcessException(String message, Throwable cause) {
        super(message, cause);
    }
}
