/* Stand-in for the maker's secrets library: a key for data encryption. */
package org.braledex.secrets.keys;

import java.security.Key;

/**
 * A secret key for data encryption.
 */
public final class DataEncryptionKey {

    private final Key key;

    /** Wraps the key. */
    public DataEncryptionKey(Key key) {
        this.key = key;
    }

    /** Returns the raw key. */
    public Key export(KeyFormatRaw format) {
        return key;
    }
}
