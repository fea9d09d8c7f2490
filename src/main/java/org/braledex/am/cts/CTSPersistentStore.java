package org.braledex.am.cts;

import org.braledex.am.cts.api.tokens.Token;
import org.braledex.am.cts.exceptions.CoreTokenException;

/**
 * The core token store, where tokens are kept by their id.
 */
public interface CTSPersistentStore {

    /** Stores a new token. */
    void create(Token token) throws CoreTokenException;

    /** Returns the token of the id, or null when there is none. */
    Token read(String tokenId) throws CoreTokenException;

    /** Deletes the token. */
    void delete(Token token) throws CoreTokenException;

    /** Deletes the token of the id. */
    void delete(String tokenId) throws CoreTokenException;
}
