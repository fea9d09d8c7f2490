/* Stand-in for the maker's JOSE library: builds and parses compact JWEs through nimbus-jose-jwt. */
package org.braledex.json.jose.builders;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectEncrypter;

import java.security.Key;
import java.text.ParseException;

import javax.crypto.SecretKey;

import org.braledex.json.jose.jwe.EncryptedJwt;
import org.braledex.json.jose.jwe.JweAlgorithm;
import org.braledex.json.jose.jwt.JwtClaimsSet;

/**
 * Creates JWT builders and reconstructs JWTs from their compact form.
 */
public class JwtBuilderFactory {

    /** Starts an encrypted JWT under the key. */
    public EncryptedJwtBuilder jwe(Key key) {
        return new EncryptedJwtBuilder(key);
    }

    /** Parses a compact JWT as the given type. */
    public <T> T reconstruct(String jwt, Class<T> type) {
        try {
            return type.cast(new EncryptedJwt(JWEObject.parse(jwt)));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a compact JWE", e);
        }
    }

    /**
     * Builds a compact JWE from its headers and claims.
     */
    public static final class EncryptedJwtBuilder {

        private final Key key;
        private String algorithm;
        private String method;
        private JwtClaimsSet claims;

        private EncryptedJwtBuilder(Key key) {
            this.key = key;
        }

        /** Starts the headers. */
        public EncryptedJwtBuilder headers() {
            return this;
        }

        /** Sets the key management algorithm. */
        public EncryptedJwtBuilder alg(JweAlgorithm algorithm) {
            this.algorithm = algorithm == JweAlgorithm.DIRECT ? "dir" : algorithm.name();
            return this;
        }

        /** Sets the content encryption method. */
        public EncryptedJwtBuilder enc(org.braledex.json.jose.jwe.EncryptionMethod method) {
            this.method = method.name().replace('_', '-');
            return this;
        }

        /** Ends the headers. */
        public EncryptedJwtBuilder done() {
            return this;
        }

        /** Sets the claims. */
        public EncryptedJwtBuilder claims(JwtClaimsSet claims) {
            this.claims = claims;
            return this;
        }

        /** Builds the JWT itself. */
        public EncryptedJwtBuilder asJwt() {
            return this;
        }

        /** Encrypts the claims and returns the compact JWE. */
        public String build() {
            JWEObject jwe = new JWEObject(new JWEHeader(JWEAlgorithm.parse(algorithm), EncryptionMethod.parse(method)),
                    new Payload(claims.toJsonValue().asMap()));
            try {
                jwe.encrypt(new DirectEncrypter((SecretKey) key));
            } catch (JOSEException e) {
                throw new IllegalStateException("Failed to encrypt JWT", e);
            }
            return jwe.serialize();
        }
    }
}
