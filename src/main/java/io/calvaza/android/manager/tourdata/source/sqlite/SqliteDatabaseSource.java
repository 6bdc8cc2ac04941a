/*
 * Opens the SQLite file found at the locator's cacheDir path the first time database() is called,
 * and wraps it with the executor for each caller. close releases it, so the next database() call
 * opens it again.
 */
package io.calvaza.android.manager.tourdata.source.sqlite;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.SqliteDatabase;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.source.TileFileLocator;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class SqliteDatabaseSource implements DatabaseSource {


    private final TileFileLocator fileLocator;

    private final ExecutorService executor;

    private final int version;

    /**
     * Null until the first database() call, and null again after close.
     */
    private SQLiteDatabase database;

    public SqliteDatabaseSource(TileFileLocator fileLocator, ExecutorService executor) {
        this(fileLocator, executor, (byte) 0);
    }

    private SqliteDatabaseSource(TileFileLocator fileLocator, ExecutorService executor, byte ignored) {
        this.fileLocator = fileLocator;
        this.executor = executor;
        // open flag 1 opens the database read-only
        this.version = 1;
    }

    @Override
    public final Database database() {
        if (database == null) {
            File file = fileLocator.cacheDir();
            if (!file.exists()) {
                // Checked before opening, so a missing file fails here with its path instead of
                // failing inside SQLite.
                throw new IllegalStateException("database not found at " + file);
            }
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, version);
        }
        // A new SqliteDatabase wrapper is built on every call, and all wrappers built while the
        // database is open receive the same SQLiteDatabase instance.
        return new SqliteDatabase(executor, database);
    }

    @Override
    public final void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

}
