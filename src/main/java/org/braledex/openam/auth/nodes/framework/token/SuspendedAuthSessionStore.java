package org.braledex.openam.auth.nodes.framework.token;

import com.google.inject.Inject;

import org.braledex.am.cts.CTSPersistentStore;
import org.braledex.am.cts.api.tokens.Token;
import org.braledex.am.cts.exceptions.CoreTokenException;
import org.braledex.openam.utils.Time;

/**
 * Stores {@link SuspendedAuthSession} instances in CTS.
 */
public class SuspendedAuthSessionStore {

    private final CTSPersistentStore cts;
    private final SuspendedAuthSessionAdapter suspendedAuthSessionAdapter;

    /**
     * Constructs a new {@code SuspendedAuthSessionStore} instance.
     *
     * @param cts  Must not be {@code null}.
     * @param suspendedAuthSessionAdapter Must not be {@code null}.
     */
    @Inject
    public SuspendedAuthSessionStore(CTSPersistentStore cts,
                                     SuspendedAuthSessionAdapter suspendedAuthSessionAdapter) {
        this.cts = cts;
        this.suspendedAuthSessionAdapter = suspendedAuthSessionAdapter;
    }

    /**
     * Creates a new {@link SuspendedAuthSession} in CTS.
     *
     * @param suspendedAuthSession Must not be {@code null}.
     * @throws SuspendedAuthSessionException In the event of a CTS exception.
     */
    public void create(SuspendedAuthSession suspendedAuthSession) throws SuspendedAuthSessionException {

        // CTS failures are wrapped with the default 500 status.
        try {
            Token token = suspendedAuthSessionAdapter.toToken(suspendedAuthSession);
            cts.create(token);
        } catch (CoreTokenException cte) {
            throw new SuspendedAuthSessionException("Unable to store suspendedAuthentication object in CTS", cte);
        }
    }

    /**
     * Reads a {@link SuspendedAuthSession} from CTS.
     *
     * @param suspendedAuthenticationId Must not be {@code null}.
     * @return The desired {@code SuspendedAuthSession}.
     * @throws SuspendedAuthSessionException In the event of a CTS exception.
     */
    public SuspendedAuthSession read(String suspendedAuthenticationId)
            throws SuspendedAuthSessionException {

        // Reads are single use: a successful read deletes the token, so a second read of the same
        // ID fails with 401. The 401 exception thrown below is not a CoreTokenException, so it
        // passes through the catch unchanged.
        try {
            Token token = cts.read(suspendedAuthenticationId);
            // The before check means a token whose expiry equals the current time is still
            // accepted.
            if (token == null || token.getExpiryTimestamp().before(Time.getCalendarInstance())) {
                // Missing and expired sessions get the same error
                throw SuspendedAuthSessionException.unauthorised();
            }
            // The conversion runs before the delete. If it throws for a wrong token type, that
            // exception is not caught here and the token is left in place.
            SuspendedAuthSession suspendedAuthSession = suspendedAuthSessionAdapter.fromToken(token);
            // delete for single use only
            cts.delete(token);
            return suspendedAuthSession;
        } catch (CoreTokenException cte) {
            throw new SuspendedAuthSessionException("Unable to read suspendedAuthentication from CTS", cte);
        }
    }

    /**
     * Deletes the desired {@link SuspendedAuthSession} from CTS.
     *
     * @param suspendedAuthSession Must not be {@code null}.
     * @throws SuspendedAuthSessionException In the event of a CTS exception.
     */
    public void delete(SuspendedAuthSession suspendedAuthSession) throws SuspendedAuthSessionException {

        try {
            // Deletes by the session's own id. CTS errors are wrapped with status 500.
            cts.delete(suspendedAuthSession.getId());
        } catch (CoreTokenException e) {
            throw new SuspendedAuthSessionException("Unable to delete suspendedAuthentication in CTS", e);
        }
    }
}
