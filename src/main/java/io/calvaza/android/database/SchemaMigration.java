package io.calvaza.android.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates (migrate(db)) or upgrades (migrate(db, oldVersion, newVersion)) part of a schema.
 */
public interface SchemaMigration {

    void migrate(SQLiteDatabase db);

    void migrate(SQLiteDatabase db, int oldVersion, int newVersion);
}
