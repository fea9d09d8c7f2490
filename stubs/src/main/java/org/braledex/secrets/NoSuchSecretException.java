/* Stand-in for the maker's secrets library: no secret for a purpose. */
package org.braledex.secrets;

/**
 * Thrown when no secret is stored for a purpose.
 */
public class NoSuchSecretException extends Exception {

    /** Creates the exception for the label with no secret. */
    public NoSuchSecretException(String label) {
        super("No secret for " + label);
    }
}
