package io.calvaza.app.model.orientation;

/**
 * Two orientation values, PORTRAIT and LANDSCAPE, carrying no further state.
 */
public enum Orientation {
    PORTRAIT, LANDSCAPE;
}
