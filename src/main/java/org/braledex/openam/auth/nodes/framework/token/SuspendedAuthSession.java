package org.braledex.openam.auth.nodes.framework.token;

import java.util.Objects;

import org.braledex.util.Reject;

/**
 * Represents a suspended authentication session ID with an associated auth ID.
 */
public final class SuspendedAuthSession {

    private final String id;
    private final String authId;
    private final long expirationTime;

    /**
     * Constructs a new {@code SuspendedAuthSession} instance.
     *
     * @param id Must not be {@code null}.
     * @param authId Must not be {@code null}.
     * @param expirationTime Must not be negative value.
     */
    public SuspendedAuthSession(String id, String authId, long expirationTime) {
        // Construction fails if either the id or the authId is null.
        Reject.ifNull(id, authId);
        // Zero is accepted; only negative values are rejected. The value is in epoch milliseconds,
        // the unit the adapter converts with.
        Reject.ifTrue(expirationTime < 0, "Expiration time cannot be a negative value.");

        this.id = id;
        this.authId = authId;
        this.expirationTime = expirationTime;
    }

    /**
     * Returns the unique identifier of the {@code SuspendedAuthSession}.
     *
     * @return The {@code id}. Not {@code null}.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the actual auth tree identifier of an authentication.
     *
     * @return The {@code authId}. Not {@code null}.
     */
    public String getAuthId() {
        return authId;
    }

    /**
     * Returns the expiration time of a token in time format (milliseconds).
     *
     * @return The {@code expirationTime}. Not negative value.
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SuspendedAuthSession that = (SuspendedAuthSession) o;

        // All three fields take part, so two sessions with the same id but different expiry times
        // are not equal. hashCode uses the same fields to stay consistent.
        return expirationTime == that.expirationTime
                && Objects.equals(id, that.id)
                && Objects.equals(authId, that.authId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, authId, expirationTime);
    }
}
