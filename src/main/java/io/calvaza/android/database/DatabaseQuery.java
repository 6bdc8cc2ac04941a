/*
 * Opens a cursor on the given database; Database.query maps and closes it.
 */
package io.calvaza.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface DatabaseQuery {

    Cursor query(SQLiteDatabase database);
}
