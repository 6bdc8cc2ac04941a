/*
 * Alignment values; TextStyleConverter matches their lowercase names in style text.
 */
package io.calvaza.android.markup.model;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}
