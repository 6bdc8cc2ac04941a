/*
 * A write step that SqliteDatabase.execute runs on its executor.
 */
package io.calvaza.android.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseWork {

    void run(SQLiteDatabase database);
}
