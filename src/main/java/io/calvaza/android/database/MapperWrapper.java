package io.calvaza.android.database;

import android.database.Cursor;

import io.calvaza.android.function.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps every row of a cursor with a row mapper. A null cursor gives an empty list.
 */
public final class MapperWrapper<T> implements Converter<Cursor, List<T>> {

    private final Converter<Cursor, T> rowMapper;

    public MapperWrapper(Converter<Cursor, T> rowMapper) {
        this.rowMapper = rowMapper;
    }

    public static <T> MapperWrapper<T> wrap(Converter<Cursor, T> rowMapper) {
        return new MapperWrapper<>(rowMapper);
    }

    @Override
    public List<T> convert(Cursor cursor) {
        List<T> rows = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            rows.add(rowMapper.convert(cursor));
        }
        return rows;
    }
}
