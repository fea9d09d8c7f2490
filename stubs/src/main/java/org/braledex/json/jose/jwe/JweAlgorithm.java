/* Stand-in for the maker's JOSE library: the JWE key management algorithms. */
package org.braledex.json.jose.jwe;

/**
 * JWE key management algorithms.
 */
public enum JweAlgorithm {
    /** The shared key is the content encryption key. */
    DIRECT
}
