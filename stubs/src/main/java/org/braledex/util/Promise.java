/* Stand-in for the maker's general utility library: an already completed promise. */
package org.braledex.util;

/**
 * The completed result of an asynchronous lookup: a value or the exception it failed with.
 */
public final class Promise<V, E extends Exception> {

    private final V value;
    private final E exception;

    /** Creates a promise completed with the value, or failed with the exception when it is not null. */
    public Promise(V value, E exception) {
        this.value = value;
        this.exception = exception;
    }

    /** Returns the value, or throws the exception the promise failed with. */
    public V getOrThrowIfInterrupted() throws E {
        if (exception != null) {
            throw exception;
        }
        return value;
    }
}
