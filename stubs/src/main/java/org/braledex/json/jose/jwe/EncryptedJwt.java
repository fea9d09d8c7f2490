/* Stand-in for the maker's JOSE library: a compact JWE, decrypted by nimbus-jose-jwt. */
package org.braledex.json.jose.jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.crypto.DirectDecrypter;

import java.security.Key;

import javax.crypto.SecretKey;

import org.braledex.json.jose.jwt.JwtClaimsSet;

/**
 * An encrypted JWT whose claims can be read once it is decrypted.
 */
public final class EncryptedJwt {

    private final JWEObject jwe;

    /** Wraps a parsed JWE. */
    public EncryptedJwt(JWEObject jwe) {
        this.jwe = jwe;
    }

    /** Decrypts the JWT in place; a wrong key or a changed token throws IllegalStateException. */
    public void decrypt(Key key) {
        try {
            jwe.decrypt(new DirectDecrypter((SecretKey) key));
        } catch (JOSEException e) {
            throw new IllegalStateException("Failed to decrypt JWT", e);
        }
    }

    /** Returns the claims of the decrypted JWT. */
    public JwtClaimsSet getClaimsSet() {
        return new JwtClaimsSet(jwe.getPayload().toJSONObject());
    }
}
