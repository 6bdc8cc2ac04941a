package io.calvaza.app.state;

/**
 * Lets an item report whether it may be dismissed.
 */
public interface Dismissible {

    boolean isDismissible();
}
