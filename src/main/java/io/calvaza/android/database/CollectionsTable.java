package io.calvaza.android.database;

/**
 * Holds no members; the table's schema is created in CollectionsTableMigration.
 */
public final class CollectionsTable {
}
