/*
 * Runs a list of schema migrations as one, forwarding each migrate call to every element in list
 * order with the same arguments. No exception is caught, so a failing migration stops the ones
 * after it.
 */
package io.calvaza.app.database;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.SchemaMigration;

import java.util.List;

public final class CompositeDatabaseMigration implements SchemaMigration {

    private final List<SchemaMigration> migrations;

    @Override public void migrate(SQLiteDatabase db) {
        for (SchemaMigration migration : migrations) {
            migration.migrate(db);
        }
    }

    @Override public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (SchemaMigration migration : migrations) {
            migration.migrate(db, oldVersion, newVersion);
        }
    }

    public CompositeDatabaseMigration(List<SchemaMigration> migrations) {
        this.migrations = migrations;
    }

}
