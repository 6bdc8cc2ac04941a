package io.calvaza.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.calvaza.android.function.Converter;

/**
 * An SQLite database: queries are mapped with a converter, writes run as a unit of work.
 */
public interface Database {

    /**
     * Runs the query, maps its cursor and closes the cursor.
     */
    <E> E query(DatabaseQuery query, Converter<Cursor, E> mapper);

    void execute(DatabaseWork work);

    /**
     * Opens the app database of the given name; the migration creates and upgrades its tables.
     * DatabaseProvider.get() hands it out afterwards.
     */
    static void init(Context context, final SchemaMigration migration, String name) {
        DatabaseProvider.helper = new SQLiteOpenHelper(context, name, null, DatabaseProvider.VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                migration.migrate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migration.migrate(db, oldVersion, newVersion);
            }
        };
    }
}
