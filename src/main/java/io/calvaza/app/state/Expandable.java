package io.calvaza.app.state;

/**
 * Lets an item report whether it is currently expanded.
 */
public interface Expandable {

    boolean isExpanded();
}
