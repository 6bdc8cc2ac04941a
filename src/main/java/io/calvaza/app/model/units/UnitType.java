package io.calvaza.app.model.units;

/**
 * The two kinds of UnitItem; its Builder defaults to UNIT_BOOKMARK.
 */
public enum UnitType {
    UNIT_BOOKMARK, UNIT_TOUR
}
