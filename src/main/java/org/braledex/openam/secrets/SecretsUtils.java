package org.braledex.openam.secrets;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import org.braledex.json.jose.jwe.EncryptionMethod;
import org.braledex.json.jose.jwe.JweAlgorithm;
import org.braledex.secrets.keys.DataEncryptionKey;
import org.braledex.secrets.keys.KeyFormatRaw;

/**
 * Conversions of secrets into the keys that ciphers take.
 */
public final class SecretsUtils {

    private SecretsUtils() {
    }

    /** Returns the raw encryption key as an AES key for the algorithm and method. */
    public static Key convertRawEncryptionKey(DataEncryptionKey key, JweAlgorithm algorithm, EncryptionMethod method) {
        return new SecretKeySpec(key.export(KeyFormatRaw.INSTANCE).getEncoded(), "AES");
    }
}
