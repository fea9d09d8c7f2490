/* Stand-in for the maker's general utility library: checked exceptions through lambdas. */
package org.braledex.util;

import java.util.function.Function;

/**
 * Lets lambdas that throw checked exceptions stand where plain functional interfaces are expected.
 */
public final class LambdaExceptionUtils {

    private LambdaExceptionUtils() {
    }

    /** A function that may throw a checked exception. */
    @FunctionalInterface
    public interface FunctionWithExceptions<T, R, E extends Exception> {
        /** Applies the function. */
        R apply(T t) throws E;
    }

    /** Wraps the function so that its checked exception is rethrown unchanged. */
    public static <T, R, E extends Exception> Function<T, R> rethrowFunction(FunctionWithExceptions<T, R, E> function)
            throws E {
        return t -> {
            try {
                return function.apply(t);
            } catch (Exception e) {
                throw LambdaExceptionUtils.<RuntimeException>sneakyThrow(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <X extends Exception> X sneakyThrow(Exception e) throws X {
        throw (X) e;
    }
}
