package org.braledex.am.cts.api.tokens;

/**
 * Creates tokens.
 */
public class TokenFactory {

    /** Creates a token of the id and type. */
    public Token create(String tokenId, TokenType type) {
        return new Token(tokenId, type);
    }
}
