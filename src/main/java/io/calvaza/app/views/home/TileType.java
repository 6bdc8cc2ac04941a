/*
 * The two tile kinds, TOUR and LINK, with no data attached.
 */
package io.calvaza.app.views.home;

public enum TileType {
    TOUR, LINK
}
