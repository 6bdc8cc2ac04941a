/*
 * Category of an item, each constant tied to the exact string it is read from.
 */
package io.calvaza.android.model;

public enum Category {
    UNKNOWN(""),
    SETTINGS("setting"),
    INVENTORY("inventory"),
    TOUR("tour");

    private final String value;

    Category(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, and null or unmatched input gives UNKNOWN, so "tour"
     * gives TOUR while "Tour" gives UNKNOWN.
     */
    public static Category fromValue(String value){
        for(Category category: values()){
            if(category.value.equals(value)){
                return category;
            }
        }
        return UNKNOWN;
    }
}
