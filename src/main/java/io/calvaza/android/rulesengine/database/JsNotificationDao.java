/*
 * Stores and reads JsNotification rows in the js_notification table through the Database wrapper.
 * The two converters do the mapping: valuesMapper turns an entity into ContentValues for inserts,
 * and cursorMapper turns each Cursor returned by a query into a list of entities. Single-row
 * lookups return the first mapped element or null. Writes run inside Database callbacks.
 */
package io.calvaza.android.rulesengine.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.database.DatabaseWork;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.notification.NotificationRepository;

import java.util.List;

public final class JsNotificationDao implements NotificationRepository {

  private final Database database;

  /**
   * Used inside the anonymous query in save to build the inserted row's column values.
   */
  final Converter<JsNotification, ContentValues> valuesMapper;

  private final Converter<Cursor, List<JsNotification>> cursorMapper;

  public JsNotificationDao(final Database database,
      final Converter<JsNotification, ContentValues> valuesMapper,
      final Converter<Cursor, List<JsNotification>> cursorMapper) {
    this.database = database;
    this.valuesMapper = valuesMapper;
    this.cursorMapper = cursorMapper;
  }

  @Override
  public List<JsNotification> getAll() {
    return this.database.query(new DatabaseQuery() {
      @Override public Cursor query(SQLiteDatabase database) {
        // Reads every column and sorts newest first by timestamp.
        return database.query("js_notification", null, null, null, null, null, "timestamp DESC");
      }
    }, this.cursorMapper);
  }

  @Override
  public JsNotification findById(final long id) {
    final List<JsNotification> results = this.database.query(new DatabaseQuery() {
      @Override public Cursor query(SQLiteDatabase database) {
        return database.query("js_notification", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null, null);
      }
    }, this.cursorMapper);
    // The id should match at most one row. An empty or null result gives null, not an exception.
    if (CollectionUtils.isNotEmpty(results)) {
      return results.get(0);
    }
    return null;
  }

  @Override
  public void clear() {
    this.database.execute(new DatabaseWork() {
      @Override
      public void run(SQLiteDatabase database) {
        // Deletes only the rows that carry a tour id, so rows with params_tour_id null stay. This
        // means clear() may not empty the table.
        database.delete("js_notification", "params_tour_id is not null", null);
      }
    });
  }

  @Override
  public JsNotification save(final JsNotification entity) {
    // Inserts the entity, then reads the stored row back by its new id.
    final List<JsNotification> results = this.database.query(new DatabaseQuery() {
      @Override
      public Cursor query(SQLiteDatabase database) {
        // SQLiteDatabase.insert returns -1 when the insert fails. The lookup below then searches
        // for _id -1, finds nothing, and save returns null.
        final long notificationId = database.insert("js_notification", null, JsNotificationDao.this.valuesMapper.convert(entity));
        // Re-reading the row returns the entity as stored, including the generated _id that the
        // caller's entity lacked.
        return database.query("js_notification", null, "_id = ?", new String[]{String.valueOf(notificationId)}, null, null, null, null);
      }
    }, this.cursorMapper);
    if (CollectionUtils.isNotEmpty(results)) {
      return results.get(0);
    }
    return null;
  }
}
