package org.braledex.am.cts.api.tokens;

/**
 * The kinds of token.
 */
public enum TokenType {
    /** A suspended authentication session. */
    SUSPENDED_AUTHENTICATION_SESSION
}
