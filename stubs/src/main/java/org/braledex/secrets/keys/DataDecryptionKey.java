/* Stand-in for the maker's secrets library: a key for data decryption. */
package org.braledex.secrets.keys;

import java.security.Key;

/**
 * A secret key for data decryption.
 */
public final class DataDecryptionKey {

    private final Key key;

    /** Wraps the key. */
    public DataDecryptionKey(Key key) {
        this.key = key;
    }

    /** Returns the raw key. */
    public Key export(KeyFormatRaw format) {
        return key;
    }
}
