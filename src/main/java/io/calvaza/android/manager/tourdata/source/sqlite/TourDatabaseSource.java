/*
 * Loads the related assets of a node from the SQLite view VIEW_RELATED_TRANSFORMED_ASSET and maps
 * the cursor rows to Poi objects with the injected converter. The query is built and run inside a
 * callable passed to f_2.a, not directly in getRelatedAssets. The result of the mapping is wrapped
 * by k.a before it is returned from that callable.
 */
package io.calvaza.android.manager.tourdata.source.sqlite;

import static io.calvaza.android.manager.tourdata.database.CursorHelper.rawQuery;

import android.database.Cursor;

import e.c.d_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;

import java.util.List;

public final class TourDatabaseSource implements TourInfoStore {

    final DatabaseSource database;

    final Converter<Cursor, List<Poi>> mapper;

    public TourDatabaseSource(DatabaseSource database,
                                 Converter<Cursor, List<Poi>> mapper) {
        this.database = database;
        this.mapper = mapper;
    }

    @Override
    public f_2<List<Poi>> getRelatedAssets(final String pid, final String usage,
                                           final String language) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Usage and language are matched with LIKE, so % and _ in those arguments act as
                // wildcards. Rows whose language is null match whatever language is given.
                String query = "SELECT * FROM VIEW_RELATED_TRANSFORMED_ASSET WHERE related_pid = ? "
                                                        + "AND usage LIKE ? AND (language LIKE ? OR "
                                                        + "language IS NULL)";

                String[] params = {
                        pid,
                        usage,
                        language
                };

                return k.a(database.database().query(rawQuery(query, params), mapper));
            }
        });
    }
}
