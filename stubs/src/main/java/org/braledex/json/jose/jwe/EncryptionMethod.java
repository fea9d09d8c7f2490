/* Stand-in for the maker's JOSE library: the JWE content encryption methods. */
package org.braledex.json.jose.jwe;

/**
 * JWE content encryption methods.
 */
public enum EncryptionMethod {
    /** AES-128 in CBC mode with HMAC SHA-256, under a 32-byte key. */
    A128CBC_HS256
}
