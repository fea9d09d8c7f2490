package org.braledex.am.cts.api.tokens;

import java.util.UUID;

/**
 * Gives tokens their ids.
 */
public class TokenIdGenerator {

    /** Returns the given id, or a new random one when it is null. */
    public String generateTokenId(String existingId) {
        return existingId != null ? existingId : UUID.randomUUID().toString();
    }
}
