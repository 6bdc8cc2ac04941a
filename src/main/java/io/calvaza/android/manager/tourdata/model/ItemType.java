/*
 * Kinds of item an ItemInfo can carry in its type field.
 */
package io.calvaza.android.manager.tourdata.model;

public enum ItemType {
    UNKNOWN,
    INVENTORY,
    TOUR,
    ASSET,
    NODE
}
