/*
 * Matches an object, cast to Poi, when its name contains the substring "map".
 */
package io.calvaza.android.manager.tourdata.matcher;

import android.database.Cursor;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;

public final class PoiMapMatcher implements ActivityMatcher {

    private final DatabaseSource database;
    private final Converter<Cursor, Boolean> cursorMapper;

    public PoiMapMatcher(DatabaseSource database, Converter<Cursor, Boolean> cursorMapper) {
        this.database = database;
        this.cursorMapper = cursorMapper;
    }

    @Override
    public boolean matches(Object poi) {
        Poi incoming = (Poi) poi;

        // The check is case-sensitive, so "Site map" matches and "MAP" does not. A null name gives
        // false instead of throwing.
        return incoming.name != null && incoming.name.contains("map");
    }
}
