package org.braledex.openam.auth.nodes.framework.token;

import com.sun.identity.shared.locale.L10NMessageImpl;

/**
 * This is a custom exception used for the {@link SuspendedAuthSessionStore} class. It also pulls its error messages
 * from the {@code amAuth.properties} resource bundle.
 */
public class SuspendedAuthSessionException extends L10NMessageImpl {

    /**
     * Defaults to 500 for wrapped CTS failures. Only unauthorised() changes it, which is why the
     * field is not final.
     */
    private int httpStatus = 500;
    private static final String BUNDLE_NAME = "amAuth";

    /**
     * Creates an Exception instance with the given error message and originating exception.
     *
     * @param message The error message to at as a part of this exception.
     * @param cause The nested exception.
     */
    public SuspendedAuthSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    private SuspendedAuthSessionException(String message) {
        super(message);
    }

    /**
     * Creates an Exception instance with the given error message and error message arguments.
     *
     * @param rbName The name of the resource bundle.
     * @param errorCode The I18N key to lookup the error message to add to this exception.
     * @param args The arguments to insert into the message.
     */
    public SuspendedAuthSessionException(String rbName, String errorCode, Object[] args) {
        super(rbName, errorCode, args);
    }

    /**
     * The HttpStatus to return the client when this exception causes a problem.
     *
     * @return The HTTP status code.
     */
    public int getHttpStatus() {
        return  httpStatus;
    }

    /**
     * Creates an {@link SuspendedAuthSessionException} instance that can be used to throw a 401 UNAUTHORIZED status
     * code to the client to fail the authentication.
     *
     * @return The 401 UNAUTHORIZED exception
     */
    public static SuspendedAuthSessionException unauthorised() {
        // The message comes from the "suspendedSessionNotFound" key in the amAuth bundle, with no
        // arguments. The store uses this for both missing and expired sessions, so the client gets
        // 401 either way.
        SuspendedAuthSessionException expired = new SuspendedAuthSessionException(
                BUNDLE_NAME, "suspendedSessionNotFound", null);
        expired.httpStatus = 401;
        return expired;
    }
}
