/*
 * Checks that tree state encrypted under one realm's transient-state key decrypts back only in
 * that realm, and that a realm lacking the key cannot encrypt. Keys are put straight into each
 * realm's secrets provider through the Secrets singleton of the test injector, the same instance
 * AuthTreeSecrets gets.
 */
package org.braledex.openam.auth.trees.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Injector;

import java.util.Arrays;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.braledex.json.JsonValue;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.secrets.Secrets;
import org.junit.jupiter.api.Test;

class AuthTreeSecretsTest {

    private final Injector injector = Example.injector();
    private final AuthTreeSecrets treeSecrets = injector.getInstance(AuthTreeSecrets.class);

    /**
     * Builds a 32-byte key with every byte equal to fill, so realms given different fills hold
     * different keys; 32 bytes is the 256-bit AES key size.
     */
    private void setKey(Realm realm, int fill) {
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) fill);
        injector.getInstance(Secrets.class).getRealmSecrets(realm)
                .setActiveKey("am.authn.trees.transientstate.encryption", new SecretKeySpec(key, "RAW"));
    }

    @Test
    void stateEncryptedInARealmDecryptsBackWithItsKeyOnly() {
        Realm other = new Realm("/other");
        setKey(Example.ROOT, 1);
        setKey(other, 2);
        String encrypted = treeSecrets.encrypt(Example.ROOT, JsonValue.json(Map.of("username", "alice")));

        assertEquals(Map.of("username", "alice"), treeSecrets.decrypt(Example.ROOT, encrypted).asMap());
        // Decrypting with the other realm's key must fail with IllegalStateException rather than
        // give back wrong data.
        assertThrows(IllegalStateException.class, () -> treeSecrets.decrypt(other, encrypted));
    }

    @Test
    void realmWithoutKeyIsRefused() {
        assertThrows(IllegalStateException.class,
                () -> treeSecrets.encrypt(new Realm("/none"), JsonValue.json(Map.of("a", "b"))));
    }
}
