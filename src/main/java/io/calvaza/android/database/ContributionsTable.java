package io.calvaza.android.database;

/**
 * Holds no members; the table's schema is created in continuum.migrations.LinkMigration.
 */
public final class ContributionsTable {
}
