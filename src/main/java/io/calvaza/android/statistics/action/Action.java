package io.calvaza.android.statistics.action;

/**
 * A step the sender runs before each flush.
 */
public interface Action {

    void perform();
}
