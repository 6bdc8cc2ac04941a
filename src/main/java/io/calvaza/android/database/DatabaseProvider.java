/*
 * Database.init sets the helper, so calling get() before init throws NullPointerException.
 */
package io.calvaza.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out the database opened by Database.init.
 */
public final class DatabaseProvider {

    /**
     * Raising this makes the helper call the migration's upgrade method.
     */
    static final int VERSION = 2;

    static SQLiteOpenHelper helper;

    public static SQLiteDatabase get() {
        return helper.getWritableDatabase();
    }
}
