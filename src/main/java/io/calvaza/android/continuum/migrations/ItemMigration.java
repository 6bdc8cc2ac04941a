/*
 * Builds continuum_collection_items, which links a collection_id to a node_id, then adds api_id,
 * deleted and timestamp columns; only the one-argument migrate does any work.
 */
package io.calvaza.android.continuum.migrations;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

public final class ItemMigration implements SchemaMigration {

  @Override
  public final void migrate(final SQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS continuum_collection_items (" +
                    "collection_id TEXT NOT NULL, " +
                    "node_id TEXT NOT NULL" +
                  ");");

    database.execSQL("ALTER TABLE continuum_collection_items ADD COLUMN api_id TEXT");
    database.execSQL("ALTER TABLE continuum_collection_items ADD COLUMN deleted NUMBER NOT NULL DEFAULT 0;");
    // SQLite needs a non-null default to add a NOT NULL column to a table that may hold rows,
    // which is why deleted and timestamp default to 0.
    database.execSQL("ALTER TABLE continuum_collection_items ADD COLUMN timestamp NUMBER NOT NULL DEFAULT 0");
  }

  @Override
  public final void migrate(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    // Empty
  }
}
