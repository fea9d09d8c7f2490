/* Stand-in for the maker's general utility library: argument checks. */
package org.braledex.util;

/**
 * Argument checks that throw on a rejected value.
 */
public final class Reject {

    private Reject() {
    }

    /** Throws NullPointerException when any of the objects is null. */
    public static void ifNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                throw new NullPointerException();
            }
        }
    }

    /** Throws IllegalArgumentException with the message when the condition holds. */
    public static void ifTrue(boolean condition, String message) {
        if (condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
