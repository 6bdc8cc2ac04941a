/*
 * Lists the distinct languages of scenario nodes by running one raw SQL query through the database
 * source and handing the resulting cursor to the injected mapper, which produces the list of
 * strings.
 */
package io.calvaza.app.supplier;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.database.DatabaseQuery;

import java.util.List;

public final class LanguageSupplier implements Supplier<List<String>> {

    private final DatabaseSource database;
    private final Converter<Cursor, List<String>> cursorMapper;

    public LanguageSupplier(DatabaseSource database, Converter<Cursor, List<String>> cursorMapper) {
        this.database = database;
        this.cursorMapper = cursorMapper;
    }

    @Override
    public final List<String> get() {
        return database
                .database().query(new DatabaseQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        // Joins NODE to DUBLIN_CORE on pid, keeps rows whose node type is
                        // 'WzNodeScenario' and whose language is set, and returns each language
                        // once. The query has no placeholders, so rawQuery receives null selection
                        // arguments.
                        String query = "select distinct(dc.language) from NODE node JOIN DUBLIN_CORE dc using(pid) " +
                                "WHERE node.type == 'WzNodeScenario' " +
                                "AND dc.language is not null";
                        return db.rawQuery(query, null);
                    }
                }, cursorMapper);
    }
}
