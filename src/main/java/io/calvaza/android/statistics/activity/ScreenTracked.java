package io.calvaza.android.statistics.activity;

/**
 * A tracked screen that adds tags to its begin and end events.
 */
public interface ScreenTracked {

    String[] tags();
}
