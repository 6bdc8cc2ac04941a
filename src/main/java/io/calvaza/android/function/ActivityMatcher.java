package io.calvaza.android.function;

/**
 * Tells whether a value passes a condition.
 */
public interface ActivityMatcher<T> {

    boolean matches(T input);
}
