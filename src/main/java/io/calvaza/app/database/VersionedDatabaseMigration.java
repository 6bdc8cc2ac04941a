/*
 * Runs a list of schema migrations in order and, on an upgrade, picks which form each one gets.
 * Databases older than version 2 get the full no-version migrate, and newer ones get the versioned
 * upgrade.
 */
package io.calvaza.app.database;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

import java.util.List;

public final class VersionedDatabaseMigration implements SchemaMigration {

    private final List<SchemaMigration> migrations;
    private final int fromVersion = 2;

    @Override public void migrate(SQLiteDatabase db) {
        for (SchemaMigration migration : migrations) {
            migration.migrate(db);
        }
    }

    @Override public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (SchemaMigration migration : migrations) {
            // Example: upgrading from 1 to 3 calls migrate(db) on each entry, while upgrading from
            // 2 to 3 calls migrate(db, 2, 3).
            if (oldVersion < fromVersion) {
                migration.migrate(db);
            } else {
                migration.migrate(db, oldVersion, newVersion);
            }
        }
    }

    public VersionedDatabaseMigration(List<SchemaMigration> migrations) {
        this.migrations = migrations;
    }

}
