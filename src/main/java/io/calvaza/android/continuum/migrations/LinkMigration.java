/*
 * Creates continuum_collection_contributions in one statement with every column, keyed by
 * contribution_id. Unlike the other migrations it has no ALTER steps, so running it again does
 * nothing thanks to IF NOT EXISTS. The versioned migrate is empty.
 */
package io.calvaza.android.continuum.migrations;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

public final class LinkMigration implements SchemaMigration {

  @Override
  public final void migrate(final SQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS continuum_collection_contributions (" +
                       "collection_id TEXT NOT NULL, " +
                       "contribution_id TEXT NOT NULL PRIMARY KEY, " +
                       "api_id TEXT, " +
                       "local_path TEXT, " +
                       "uri TEXT, " +
                       "mime_type TEXT, " +
                       "deleted NUMBER NOT NULL DEFAULT 0, " +
                       "timestamp NUMBER NOT NULL DEFAULT 0" +
                     ");");
  }

  @Override
  public final void migrate(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    // Empty
  }

}
