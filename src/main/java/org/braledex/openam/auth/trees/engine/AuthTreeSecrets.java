package org.braledex.openam.auth.trees.engine;

import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.braledex.json.JsonValue;
import org.braledex.json.jose.builders.JwtBuilderFactory;
import org.braledex.json.jose.jwe.EncryptedJwt;
import org.braledex.json.jose.jwe.EncryptionMethod;
import org.braledex.json.jose.jwe.JweAlgorithm;
import org.braledex.json.jose.jwt.JwtClaimsSet;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.secrets.Secrets;
import org.braledex.openam.secrets.SecretsUtils;
import org.braledex.secrets.NoSuchSecretException;
import org.braledex.secrets.Purpose;
import org.braledex.secrets.SecretsProvider;
import org.braledex.secrets.keys.DataDecryptionKey;
import org.braledex.secrets.keys.DataEncryptionKey;
import org.braledex.secrets.keys.KeyFormatRaw;

/**
 * Both purposes share one label, so encryption and decryption look up keys in the same realm
 * mapping.
 */
@Singleton
public class AuthTreeSecrets {

    private final JwtBuilderFactory jwtBuilderFactory;
    private final Secrets secrets;

    @Inject
    public AuthTreeSecrets(JwtBuilderFactory jwtBuilderFactory, Secrets secrets) {
        this.jwtBuilderFactory = jwtBuilderFactory;
        this.secrets = secrets;
    }

    /**
     * Used for fetching the current Encryption key for the AuthTree state.
     */
    public static final Purpose<DataEncryptionKey> AUTH_TREE_ENCRYPTION = Purpose.purpose("am.authn.trees.transientstate.encryption", DataEncryptionKey.class);

    /**
     * Used for fetching the Decryption key for the AuthTree state.
     */
    public static final Purpose<DataDecryptionKey> AUTH_TREE_DECRYPTION = Purpose.purpose("am.authn.trees.transientstate.encryption", DataDecryptionKey.class);

    /**
     * Encrypt the authTreeState.
     *
     * @param realm The realm the authentication should be handled in.
     * @param treeSessionJson The AuthTreeState.
     * @return A encrypted object from the {@link JwtBuilderFactory} and the {@link Secrets}
     */
    public String encrypt(Realm realm, JsonValue treeSessionJson) {
        // Keys come from the realm's own secrets, so state must be decrypted with the same realm
        // it was encrypted in.
        SecretsProvider realmSecrets = secrets.getRealmSecrets(realm);

        DataEncryptionKey activeEncryptionKey;
        try {
            activeEncryptionKey = realmSecrets
                    .getActiveSecret(AUTH_TREE_ENCRYPTION)
                    .getOrThrowIfInterrupted();

            // The key is converted for DIRECT with A128CBC_HS256, which must match the alg and enc
            // headers set below; change them together.
            final Key encryptionKey = SecretsUtils.convertRawEncryptionKey(activeEncryptionKey, JweAlgorithm.DIRECT,
                    EncryptionMethod.A128CBC_HS256);

            // The tree state map becomes the claims, and the result is a compact encrypted JWT
            // string.
            return jwtBuilderFactory
                    .jwe(encryptionKey)
                    .headers()
                        .alg(JweAlgorithm.DIRECT)
                        .enc(EncryptionMethod.A128CBC_HS256)
                    .done()
                    .claims(new JwtClaimsSet(treeSessionJson.asMap()))
                    .asJwt()
                    .build();
        } catch (NoSuchSecretException nsse) {
            // A realm with no active secret for this purpose fails with an unchecked error, and no
            // unencrypted state is ever returned.
            throw new IllegalStateException("No encryption found for AuthTrees", nsse);
        }
    }

    /**
     * Decrypt the {@link EncryptedJwt} into the required json..
     *
     * @param realm The realm the authentication should be handled in.
     * @param jsonPayload Json Encrypted object.
     * @return The JsonValue of the authTreeState.
     */
    public JsonValue decrypt(Realm realm, String jsonPayload) {
        SecretsProvider realmSecrets = secrets.getRealmSecrets(realm);

        DataDecryptionKey decryptionKeys;
        try {

            // Decryption uses the active secret only, the same one encrypt selects.
            decryptionKeys = realmSecrets
                    .getActiveSecret(AUTH_TREE_DECRYPTION)
                    .getOrThrowIfInterrupted();

            final EncryptedJwt encryptedJwt = jwtBuilderFactory.reconstruct(jsonPayload, EncryptedJwt.class);
            // The exported raw key may need rewrapping as AES first. Decryption changes the JWT in
            // place, so the claims are read only after it succeeds.
            encryptedJwt.decrypt(correctKeyAlgorithm(decryptionKeys.export(KeyFormatRaw.INSTANCE)));
            return encryptedJwt.getClaimsSet().toJsonValue();
        } catch (NoSuchSecretException nsse) {
            throw new IllegalStateException("No encryption found for AuthTrees", nsse);
        }
    }

    /**
     * JWT builder encryption method demands algorithm == AES. A raw secret key with the algorithm "RAW" is
     * rejected as an invalid key, so such a key is rewrapped as an AES key.
     * @param in The id Key to fix the algorithm on.
     * @return The {@link Key} with a correct algorithm.
     */
    private static Key correctKeyAlgorithm(Key in) {
        // Only a SecretKey whose algorithm is "RAW" (in any case) is rebuilt from its encoded
        // bytes; any other key is returned unchanged.
        return "RAW".equalsIgnoreCase(in.getAlgorithm()) && in instanceof SecretKey
                ? new SecretKeySpec(in.getEncoded(), "AES") : in;
    }

}
