package io.calvaza.android.rulesengine;

/**
 * Names the rules engine in the log.
 */
public final class Rules {

    private Rules() {
    }
}
