package org.braledex.am.cts.adapters;

import org.braledex.am.cts.api.tokens.Token;

/**
 * Converts objects to and from the tokens they are stored as.
 */
public interface TokenAdapter<T> {

    /** Returns the token the object is stored as. */
    Token toToken(T object);

    /** Returns the object stored as the token. */
    T fromToken(Token token);
}
