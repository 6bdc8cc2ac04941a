/*
 * Reads and writes three SQLite tables through the injected Database: continuum_collections holds
 * collections, continuum_collection_items links a collection to node ids, and
 * continuum_collection_contributions holds files attached to a collection. Reads build a
 * DatabaseQuery that returns a Cursor and hand it to db.query with one of the cursor converters.
 * Plain writes hand a DatabaseWork to db.execute. createItem and uploadFile insert and then query
 * inside one DatabaseQuery. Links are soft-deleted by setting deleted to 1 and filtered on that
 * flag, while deleteItem, deleteFile and moveLink remove rows outright. New ids come from
 * idSupplier, and missing times come from timestampSupplier.
 */
package io.calvaza.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import e.a_2;
import e.c.d_2;
import e.c.e_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.collection.dto.records.ContributionRecord;
import io.calvaza.android.collection.dto.records.MediaRecord;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.database.DatabaseWork;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.function.validation.StringUtils;

import java.util.List;

/**
 * SQLite-backed store for collections, their linked nodes and their contributions.
 */
public final class CollectionsDao implements RemoteApi{

    /**
     * Every method here reaches SQLite only through this object; none opens a SQLiteDatabase
     * itself.
     */
    final Database db;
    /**
     * Fallback time for rows whose caller passes a null creation date or created value.
     */
    final Supplier<Long> timestampSupplier;
    /**
     * Built in the constructor by wrapping the per-row converter in MapperWrapper, so it turns a
     * whole cursor into a list.
     */
    final Converter<Cursor, List<CollectionData>> collectionsMapper;
    /**
     * Gives the _id of new collections and the contribution_id of new files; that same value is
     * then used to read the inserted row back.
     */
    final Supplier<String> idSupplier;
    /**
     * Reads the single COUNT(*) value in hasLink's cursor; it is kept unwrapped because that
     * cursor holds one value, not rows.
     */
    final Converter<Cursor, Integer> countMapper;
    final Converter<Cursor, List<CollectionRef>> refsMapper;
    final Converter<Cursor, List<CollectionSummary>> summariesMapper;

    /**
     * Stores the collaborators. The three row converters are wrapped to produce lists, while
     * countMapper is kept as given.
     */
    public CollectionsDao(
            Database database,
            Supplier<String> idSupplier,
            Supplier<Long> timestampSupplier,
            Converter<Cursor, CollectionData> collMapper,
            Converter<Cursor, Integer> countMapper,
            Converter<Cursor, CollectionRef> refsMapper,
            Converter<Cursor, CollectionSummary> summariesMapper) {
        db = database;
        this.timestampSupplier = timestampSupplier;
        this.collectionsMapper = new MapperWrapper<>(collMapper);
        this.idSupplier = idSupplier;
        this.countMapper = countMapper;
        this.refsMapper = new MapperWrapper<>(refsMapper);
        this.summariesMapper = new MapperWrapper<>(summariesMapper);
    }

    /**
     * Returns every collection whose deleted flag is not 1, oldest timestamp first. A row with
     * deleted NULL is also left out, because NULL != 1 does not evaluate to true in SQLite.
     */
    @Override
    public final f_2<List<CollectionData>> listItems() {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                // A null column array selects all columns, so collectionsMapper
                                // sees the full row.
                                return database.query("continuum_collections",
                                        null,
                                        "deleted != 1",
                                        null,
                                        null,
                                        null,
                                        "timestamp ASC");
                            }
                        }, collectionsMapper));
                    }
                });
    }

    /**
     * Looks up collections by tag and keeps the one with the oldest timestamp. Unlike listItems,
     * it does not filter on deleted, so a collection flagged deleted can still be returned.
     */
    @Override
    public final f_2<CollectionData> getItem(final String tag) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.query("continuum_collections",
                                        null,
                                        "tag = ?",
                                        new String[]{tag},
                                        null,
                                        null,
                                        "timestamp ASC");
                            }
                        }, collectionsMapper))
                                .d(new e_2<List<CollectionData>, CollectionData>() {
                                    @Override
                                    public CollectionData call(List<CollectionData> list) {
                                        // A null or empty list, for example a tag that matches no
                                        // row, gives null rather than an error.
                                        if (CollectionUtils.isNotEmpty(list)) {
                                            return list.get(0);
                                        }
                                        return null;
                                    }
                                });

                    }
                });
    }

    /**
     * Inserts one collection row built from the record, then reads it back by its new _id. The
     * returned value therefore comes from collectionsMapper applied to the stored row, not from
     * the record itself.
     */
    @Override
    public final f_2<CollectionData> createItem(final ContributionRecord item) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        List<CollectionData> data = db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                Long datetime = item.creationDate;
                                ContentValues values = new ContentValues();
                                String id = idSupplier.get();
                                values.put("_id", id);
                                // A null creationDate falls back to timestampSupplier. The
                                // record's id is stored as title and mediaUrl as description; each
                                // becomes the empty string when null.
                                values.put("timestamp", datetime == null ? timestampSupplier.get() : datetime);
                                values.put("title", item.id == null ? "" : item.id);
                                values.put("description", item.mediaUrl == null ? "" : item.mediaUrl);
                                // When mimeType is null or empty, tag is left out of the insert,
                                // so getItem can never find this row by that value.
                                if (StringUtils.isNotEmpty(item.mimeType)) values.put("tag", item.mimeType);
                                // If no row was inserted, the query below finds nothing and the
                                // method takes the IllegalStateException branch.
                                database.insert("continuum_collections", null, values);

                                return database.query("continuum_collections",
                                        null,
                                        "_id = ?",
                                        new String[]{id},
                                        null,
                                        null,
                                        null,
                                        null);
                            }
                        }, collectionsMapper);
                        // An empty read-back leads to the branch that passes a new
                        // IllegalStateException to f_2.a instead of returning null.
                        return CollectionUtils.isNotEmpty(data)
                                ? k.a(data.get(0))
                                : f_2.a(new IllegalStateException());
                    }
                });
    }

    /**
     * Counts live links between collection id and node nid, and answers true for any count above
     * zero, so duplicate rows still give true. Rows flagged deleted count as absent.
     */
    @Override
    public final f_2<Boolean> hasLink(final String id, final String nid) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        int refs = db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.rawQuery(
                                        "SELECT COUNT(*)  FROM continuum_collection_items WHERE deleted  != 1  AND collection_id = ?  AND node_id = ?",
                                        new String[]{id, nid});
                            }
                        }, countMapper);
                        return k.a(refs > 0);
                    }
                });
    }

    /**
     * Replaces any row for the pair, including one flagged deleted, with a fresh live row. The
     * work goes to db.execute as soon as this method is called, not inside a d_2 as in the read
     * methods.
     */
    @Override
    public final a_2 createLink(final String id, final String nid, final Long created) {
        db.execute(new DatabaseWork() {
                    @Override
                    public void run(SQLiteDatabase database) {
                        // Deleting first keeps one row per pair; without it, each call would add
                        // another row and hasLink would count several.
                        database.delete("continuum_collection_items",
                                "collection_id = ? AND node_id = ?",
                                new String[]{id, nid});

                        ContentValues values = new ContentValues();
                        values.put("collection_id", id);
                        values.put("node_id", nid);
                        values.put("deleted", 0);
                        // A null created value falls back to the supplier's time.
                        values.put("timestamp", created == null ? timestampSupplier.get() : created);
                        database.insert("continuum_collection_items", null, values);
                    }
                });
        return a_2.a();
    }

    /**
     * Soft delete: every row for the pair gets deleted = 1 and stays in the table, so listLinksOf
     * still returns it and a later createLink replaces it.
     */
    @Override
    public final a_2 deleteLink(final String id, final String nid) {
        db.execute(new DatabaseWork() {
                    @Override
                    public void run(SQLiteDatabase database) {
                        ContentValues values = new ContentValues();
                        values.put("deleted", 1);
                        database.update("continuum_collection_items",
                                values,
                                "collection_id = ? AND node_id = ?",
                                new String[]{id,nid});
                    }
                });
        return a_2.a();
    }

    /**
     * Removes the pair's rows outright, live or flagged deleted, so unlike deleteLink it leaves
     * nothing for listLinksOf to return.
     */
    @Override
    public final a_2 moveLink(final String id, final String nid) {
        db.execute(new DatabaseWork() {
                    @Override
                    public void run(SQLiteDatabase database) {
                        database.delete("continuum_collection_items",
                                "collection_id = ? AND node_id = ?",
                                new String[]{id, nid});
                    }
                });
        return a_2.a();
    }

    /**
     * Adds a contribution under collection id with a fresh contribution_id and reads it back
     * through summariesMapper. An empty read-back takes the IllegalStateException branch, as in
     * createItem.
     */
    @Override
    public final f_2<CollectionSummary> uploadFile(final String id, final MediaRecord item) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        List<CollectionSummary> data = db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                String cid = idSupplier.get();
                                Long datetime = item.creationDate;
                                ContentValues values = new ContentValues();
                                values.put("collection_id", id);
                                values.put("contribution_id", cid);
                                // local_path is filled from item.id and uri from item.name.
                                // mime_type is stored as given, null included, since nothing here
                                // checks it.
                                values.put("local_path", item.id);
                                values.put("uri", item.name);
                                values.put("mime_type", item.mimeType);
                                values.put("deleted", 0);
                                values.put("timestamp", datetime == null ? timestampSupplier.get() : datetime);
                                database.insert("continuum_collection_contributions", null, values);

                                return database.query("continuum_collection_contributions",
                                        null,
                                        "contribution_id = ?",
                                        new String[]{cid},
                                        null,
                                        null,
                                        null,
                                        null);
                            }
                        }, summariesMapper);
                        return CollectionUtils.isNotEmpty(data) ? k.a(data.get(0)) : f_2.a(new IllegalStateException());
                    }
                });
    }

    /**
     * Returns the live links of one collection ordered by timestamp. DISTINCT covers both selected
     * columns, so a node linked with two different timestamps appears twice.
     */
    @Override
    public final f_2<List<CollectionRef>> listLinks(final String id) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.rawQuery("SELECT distinct(node_id), timestamp FROM continuum_collection_items WHERE deleted != 1  AND collection_id = ?  ORDER BY timestamp",
                                        new String[]{id});
                            }
                        }, refsMapper));
                    }
                });
    }

    /**
     * Counterpart of listLinks for rows whose deleted flag equals 1, which are those set by
     * deleteLink. There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    @Override
    public final f_2<List<CollectionRef>> listLinksOf(final String id) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.rawQuery("SELECT distinct(node_id), timestamp FROM continuum_collection_items WHERE deleted == 1  AND collection_id = ? ",
                                        new String[]{id});
                            }
                        }, refsMapper));
                    }
                });
    }

    /**
     * Returns the live contributions of one collection by timestamp. DISTINCT covers all five
     * selected columns, so it only drops rows that are identical in every one of them.
     */
    @Override
    public final f_2<List<CollectionSummary>> listFiles(final String id) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.rawQuery("SELECT distinct(contribution_id), timestamp, mime_type, local_path, uri FROM continuum_collection_contributions WHERE deleted != 1  AND collection_id = ?  ORDER BY timestamp"
                                        , new String[]{id});
                            }
                        }, summariesMapper));
                    }
                });
    }

    /**
     * Same columns as listFiles but for rows with deleted equal to 1, unordered. deleteFile
     * removes rows and does not set this flag.
     */
    @Override
    public final f_2<List<CollectionSummary>> listFilesOf(final String id) {
        return f_2.a(new d_2() {
                    @Override
                    public Object call() {
                        return k.a(db.query(new DatabaseQuery() {
                            @Override
                            public Cursor query(SQLiteDatabase database) {
                                return database.rawQuery("SELECT distinct(contribution_id), timestamp, mime_type, local_path, uri FROM continuum_collection_contributions WHERE deleted == 1  AND collection_id = ? ",
                                new String[]{id});
                            }
                        }, summariesMapper));
                    }
                });
    }

    /**
     * Removes the collection row by the _id that createItem took from idSupplier, rather than
     * flagging it deleted as deleteLink does.
     */
    @Override
    public final a_2 deleteItem(final String id) {
        db.execute(new DatabaseWork() {
                    @Override
                    public void run(SQLiteDatabase database) {
                        database.delete("continuum_collections", "_id = ?", new String[]{id});
                    }
                });
        return a_2.a();
    }

    /**
     * Removes the contribution by the contribution_id that uploadFile generated, rather than
     * setting deleted = 1.
     */
    @Override
    public final a_2 deleteFile(final String id) {
        db.execute(new DatabaseWork() {
                    @Override
                    public void run(SQLiteDatabase database) {
                        database.delete("continuum_collection_contributions", "contribution_id = ?", new String[]{id});
                    }
                });
        return a_2.a();
    }

}
