/*
 * Reads, updates and deletes single text values in three SQLite tables: continuum_collections,
 * continuum_collection_items and continuum_collection_contributions. Each lookup hands a
 * DatabaseQuery and the shared list mapper to database.query, then returns the first mapped row or
 * null. Writes and deletes hand a DatabaseWork to database.execute. Items and contributions point
 * at their collection through collection_id = continuum_collections._id, and two lookups join on
 * that link. Nothing here inserts rows, so the put methods change only rows that already exist.
 */
package io.calvaza.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.database.DatabaseWork;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;

import java.util.List;

public final class SqlCollectionStore implements LocalStore {

    private final Database database;
    /**
     * Turns a whole result cursor into a list of strings and is reused by every lookup and list
     * method. Each query in this class selects exactly one column, so the row mapper given to the
     * constructor has to work on a one-column cursor.
     */
    private final Converter<Cursor, List<String>> collectionListMapper;

    public SqlCollectionStore(Database database, Converter<Cursor, String> rowMapper) {
        this.database = database;
        // Built once here so that every query shares the same list converter; rowMapper itself
        // converts a single row to a String.
        this.collectionListMapper = new MapperWrapper<>(rowMapper);
    }

    @Override
    public String getParentId(final String collectionId) {
        // Selects api_id from the collection row whose local _id equals collectionId. When no row
        // matches, the list is empty and the method returns null.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query(
                                "continuum_collections",
                                new String[]{"api_id"},
                                "_id = ?",
                                new String[]{collectionId},
                                null, null, null);
            }
        }, collectionListMapper);

        // isNotEmpty guards get(0). With no match the method falls through to null, so callers
        // must handle null rather than an exception.
        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getName(final String apiId) {
        // Reverse of getParentId: maps a remote api_id back to the local _id of its collection
        // row.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collections",
                                new String[]{"_id"},
                                "api_id = ?",
                                new String[]{apiId},
                                null, null, null);
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getHash(final String apiId) {
        // Joins each item to its collection on items.collection_id = collection._id and returns
        // the collection's api_id for the item with this api_id. An item whose collection row no
        // longer exists produces no joined row, so the result is null.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase.rawQuery(
                        "SELECT collection.api_id FROM continuum_collections collection, " +
                                "  continuum_collection_items items " +
                                "WHERE items.collection_id = collection._id " +
                                "AND items.api_id = ? ", new String[]{apiId});
            }
        }, collectionListMapper);

        // There is no ORDER BY, so if several rows match, SQLite decides which one comes first and
        // is returned.
        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getFileUri(final String apiId) {
        // Uses the same join as getHash but over contributions: returns the api_id of the
        // collection that owns the contribution with this api_id.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase.rawQuery(
                        "SELECT collection.api_id FROM continuum_collections collection, " +
                                "  continuum_collection_contributions contributions " +
                                "WHERE contributions.collection_id = collection._id " +
                                "AND contributions.api_id = ? ", new String[]{apiId});
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getLinkTarget(final String collectionId, final String nodeId) {
        // Items are addressed by the pair (collection_id, node_id), and both values must match
        // before the item's api_id is returned.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query(
                                "continuum_collection_items",
                                new String[]{"api_id"},
                                "collection_id = ? AND " +
                                        "node_id = ?",
                                new String[]{collectionId, nodeId},
                                null, null, null);
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getFileName(final String contributionId) {
        // Finds the contribution by contribution_id and returns its api_id, which is the value
        // putFileUri writes for that contribution.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query(
                                "continuum_collection_contributions",
                                new String[]{"api_id"},
                                "contribution_id = ?",
                                new String[]{contributionId},
                                null, null, null);
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getFileType(final String apiId) {
        // Returns the node_id of the item whose api_id matches, the opposite direction of
        // getLinkTarget.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collection_items",
                                new String[]{"node_id"},
                                "api_id = ?",
                                new String[]{apiId},
                                null, null, null);
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public String getFileState(final String apiId) {
        // Returns the contribution_id of the contribution whose api_id matches, the opposite
        // direction of getFileName.
        List<String> collectionList = database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collection_contributions",
                                new String[]{"contribution_id"},
                                "api_id = ?",
                                new String[]{apiId},
                                null, null, null);
            }
        }, collectionListMapper);

        if (CollectionUtils.isNotEmpty(collectionList)) {
            return collectionList.get(0);
        }

        return null;
    }

    @Override
    public void putName(final String collectionId, final String name) {
        // Stores a remote api_id on the collection row with this local _id. If no row has that
        // _id, update changes zero rows and adds nothing. A null name sets the column to NULL,
        // which also keeps the row out of listKeys.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                ContentValues values = new ContentValues();
                values.put("api_id", name);

                writableDatabase.update("continuum_collections",
                        values,
                        "_id = ?",
                        new String[]{collectionId});
            }
        });
    }

    @Override
    public void putLink(final String collectionId, final String nodeId, final String apiId) {
        // Writes apiId onto the item identified by collection_id and node_id, after which
        // getLinkTarget with the same pair returns it. An unknown pair creates no row.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                ContentValues values = new ContentValues();
                values.put("api_id", apiId);

                writableDatabase.update("continuum_collection_items",
                        values,
                        "collection_id = ? AND " +
                                "node_id = ?",
                        new String[]{collectionId, nodeId});
            }
        });
    }

    @Override
    public void putFileUri(final String contributionId, final String name, final String uri) {
        // Sets api_id and uri in a single update statement for this contribution_id, so SQLite
        // applies both changes together or neither.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                ContentValues values = new ContentValues();
                values.put("api_id", name);
                values.put("uri", uri);

                writableDatabase.update("continuum_collection_contributions",
                        values,
                        "contribution_id = ?",
                        new String[]{contributionId});
            }
        });
    }

    @Override
    public List<String> listKeys() {
        // Returns the api_id of every collection row flagged deleted = 1 that has an api_id. Rows
        // that never received one through putName are skipped.
        return database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collections",
                                new String[]{"api_id"},
                                "deleted = 1 AND api_id IS NOT NULL",
                                null, null, null, null);
            }
        }, collectionListMapper);
    }

    @Override
    public List<String> listItemIds() {
        // Same filter as listKeys, applied to the items table.
        return database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collection_items",
                                new String[]{"api_id"},
                                "deleted = 1 AND api_id IS NOT NULL",
                                null, null, null, null);
            }
        }, collectionListMapper);
    }

    @Override
    public List<String> listFileIds() {
        // Same filter as listKeys, applied to the contributions table.
        return database.query(new DatabaseQuery() {
            @Override
            public Cursor query(SQLiteDatabase writableDatabase) {
                return writableDatabase
                        .query("continuum_collection_contributions",
                                new String[]{"api_id"},
                                "deleted = 1 AND api_id IS NOT NULL",
                                null, null, null, null);
            }
        }, collectionListMapper);
    }

    @Override
    public void removeItem(final String apiId) {
        // Deletes the collection row by api_id. Item and contribution rows that point at it are
        // not touched here, and afterwards the joins in getHash and getFileUri no longer find
        // them.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                writableDatabase
                        .delete("continuum_collections",
                                "api_id = ?",
                                new String[]{apiId});
            }
        });
    }

    @Override
    public void removeFile(final String apiId) {
        // Deletes item rows by api_id, the same key that listItemIds returns.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                writableDatabase
                        .delete("continuum_collection_items",
                                "api_id = ?",
                                new String[]{apiId});
            }
        });
    }

    @Override
    public void removeLink(final String apiId) {
        // Deletes contribution rows by api_id, the same key that listFileIds returns.
        database.execute(new DatabaseWork() {
            @Override
            public void run(SQLiteDatabase writableDatabase) {
                writableDatabase
                        .delete("continuum_collection_contributions",
                                "api_id = ?",
                                new String[]{apiId});
            }
        });
    }
}
