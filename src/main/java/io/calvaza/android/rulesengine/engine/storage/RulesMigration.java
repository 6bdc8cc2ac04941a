package io.calvaza.android.rulesengine.engine.storage;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

/**
 * Creates js_notification, where the notifications of the js rules are kept.
 */
public final class RulesMigration implements SchemaMigration {

    @Override
    public void migrate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS js_notification ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type TEXT, "
                + "context TEXT, "
                + "params_poi_id TEXT, "
                + "params_raw TEXT, "
                + "params_tour_id TEXT, "
                + "timestamp INTEGER NOT NULL);");
    }

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table has not changed since it was created.
    }
}
