package io.calvaza.android.statistics.provider;

/**
 * Gives the id of the current session.
 */
public interface SessionProvider {

    String get();
}
