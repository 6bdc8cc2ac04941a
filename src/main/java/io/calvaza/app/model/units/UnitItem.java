/*
 * Immutable unit entry that is either a bookmark or a named tour. The static factories ofTour and
 * ofBookmark fill a fresh Builder and call its private build().
 */
package io.calvaza.app.model.units;

public final class UnitItem {

    public final UnitType unitType;
    public final String name; // Only set on tours

    UnitItem(Builder builder) {
        unitType = builder.unitType;
        name = builder.name;
    }

    public static final class Builder {

        /**
         * These defaults describe a bookmark with an empty name.
         */
        UnitType unitType = UnitType.UNIT_BOOKMARK;
        String name = "";

        private UnitItem build() {
            return new UnitItem(this);
        }

        /**
         * A null name passed here is stored as null rather than the empty default.
         */
        public static UnitItem ofTour(String name) {
            Builder builder = new Builder();
            builder.unitType = UnitType.UNIT_TOUR;
            builder.name = name;
            return builder.build();
        }

        /**
         * Leaves name as the empty-string default.
         */
        public static UnitItem ofBookmark() {
            Builder builder = new Builder();
            builder.unitType = UnitType.UNIT_BOOKMARK;
            return builder.build();
        }
    }
}
