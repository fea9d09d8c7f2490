/* Stand-in for the maker's secrets library: the raw key export format. */
package org.braledex.secrets.keys;

/**
 * Exports a secret as its raw key.
 */
public enum KeyFormatRaw {
    /** The one instance. */
    INSTANCE
}
