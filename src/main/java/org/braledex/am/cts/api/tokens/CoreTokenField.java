package org.braledex.am.cts.api.tokens;

/**
 * The generic fields a token holds its attributes in.
 */
public enum CoreTokenField {
    /** The fourth string field. */
    STRING_FOUR
}
