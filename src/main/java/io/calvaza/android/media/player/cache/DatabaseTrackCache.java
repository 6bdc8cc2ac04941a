/*
 * The helper creates the table on first open. savePosition writes one row per id, getPosition
 * reads it back, and clear deletes every row. Every call opens the database through the helper.
 */
package io.calvaza.android.media.player.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the track positions in a small database of the app, one row per track id.
 */
public final class DatabaseTrackCache extends SQLiteOpenHelper implements MediaResumeHandler {

    public DatabaseTrackCache(final Context context) {
        // Version 1 with an empty onUpgrade: raising the version would leave the existing table
        // exactly as it is.
        super(context, "media_positions.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        database.execSQL("CREATE TABLE track_position (id TEXT PRIMARY KEY, position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }

    @Override
    public void savePosition(final String id, final long position) {
        final ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("position", position);
        // With CONFLICT_REPLACE, saving id "a" at 5000 and then at 9000 leaves one row holding
        // 9000.
        getWritableDatabase().insertWithOnConflict("track_position", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public long getPosition(final String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT position FROM track_position WHERE id = ?", new String[]{id})) {
            // No matching row gives 0, which matches the interface's contract for unsaved tracks.
            // The cursor closes when the try block ends.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    @Override
    public void clear() {
        getWritableDatabase().delete("track_position", null, null);
    }
}
