/* Stand-in for the token store, a directory server in production: tokens kept in memory by id. */
package org.braledex.am.cts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.braledex.am.cts.api.tokens.Token;
import org.braledex.am.cts.exceptions.CoreTokenException;

/**
 * A token store in memory.
 */
public class InMemoryCTSPersistentStore implements CTSPersistentStore {

    private final Map<String, Token> tokens = new ConcurrentHashMap<>();

    @Override
    public void create(Token token) throws CoreTokenException {
        if (tokens.putIfAbsent(token.getTokenId(), token) != null) {
            throw new CoreTokenException("Token already stored: " + token.getTokenId());
        }
    }

    @Override
    public Token read(String tokenId) {
        return tokens.get(tokenId);
    }

    @Override
    public void delete(Token token) {
        delete(token.getTokenId());
    }

    @Override
    public void delete(String tokenId) {
        tokens.remove(tokenId);
    }
}
