/*
 * Looks up the DUBLIN_CORE row for a pid and maps it to Metadata with the injected mapper.
 */
package io.calvaza.app.repository2;

import android.database.Cursor;

import e.c.d_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.core.model.Metadata;
import io.calvaza.app.domain.repository.MetadataRepository;

public final class DublinCoreDao implements MetadataRepository {
    final DatabaseSource database;
    final Converter<Cursor, Metadata> mapper;

    public DublinCoreDao(DatabaseSource database, Converter<Cursor, Metadata> mapper) {
        this.database = database;
        this.mapper = mapper;
    }

    @Override
    public f_2<Metadata> findByPid(final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // The pid is bound as a query argument rather than concatenated into the SQL, and
                // the query runs only when call() runs. Unlike CalendarDao, no scheduler
                // transformer is applied here.
                return k.a(database.database()
                    .query(
                        CursorHelper.rawQuery("SELECT * FROM DUBLIN_CORE WHERE pid=?", new String[] { pid }),
                        mapper));
            }
        });
    }
}
