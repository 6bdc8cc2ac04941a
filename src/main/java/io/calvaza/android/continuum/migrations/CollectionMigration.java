/*
 * Creates the continuum_collections table and then adds its api_id, deleted and tag columns, all
 * in the one-argument migrate; the versioned overload does nothing.
 */
package io.calvaza.android.continuum.migrations;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

public final class CollectionMigration implements SchemaMigration {

  @Override
  public final void migrate(final SQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS continuum_collections (" +
                    "_id TEXT NOT NULL PRIMARY KEY, " +
                    "timestamp NUMBER NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "description TEXT NOT NULL " +
                  ");");

    // Must run only once per database: CREATE TABLE is guarded by IF NOT EXISTS but these ALTER
    // statements are not, and SQLite rejects adding a column that already exists.
    database.execSQL("ALTER TABLE continuum_collections ADD COLUMN api_id TEXT; ");
    database.execSQL("ALTER TABLE continuum_collections ADD COLUMN deleted NUMBER NOT NULL DEFAULT 0;");
    database.execSQL("ALTER TABLE continuum_collections ADD COLUMN tag TEXT; ");
  }

  @Override
  public final void migrate(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    // Empty
  }
}
