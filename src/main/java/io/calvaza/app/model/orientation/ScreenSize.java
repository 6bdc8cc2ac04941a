package io.calvaza.app.model.orientation;

/**
 * Screen size classes in ordinal order PHONE, TABLET, LARGE_TABLET.
 */
public enum ScreenSize {
    PHONE, TABLET, LARGE_TABLET
}
