package io.calvaza.app.state;

/**
 * Reports selected and toggled as two separate boolean states.
 */
public interface Selectable {

    boolean isSelected();

    boolean isToggled();
}
