/*
 * Reads and writes rows of the notification table through Room, using the database passed to the
 * constructor for every query and transaction. Each read method acquires a pooled RoomSQLiteQuery,
 * binds its arguments starting at index 1, opens a cursor, copies the columns into Notification2
 * objects or count records, and then closes the cursor and releases the query in a finally block.
 * Each write method takes a reusable statement from an adapter built in the constructor and runs
 * it between beginTransaction and endTransaction, marking success only after the statement has
 * executed. Timestamp columns are turned into dates through one converter held in a field.
 */
package app.maintenance;

import android.database.Cursor;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.Notification2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the abstract query and write methods of NotificationDao against a single database.
 * All fields are final and set once in the constructor, so one instance can be reused for every
 * call.
 */
public final class NotificationDaoImpl extends NotificationDao {
  /**
   * Database used for every query, every transaction and the not-suspending check at the start of
   * each method.
   */
  public final RoomDatabase __db;

  /**
   * One converter instance shared by every row mapping below; it turns the long values read from
   * create_date and update_date into the date fields of Notification2.
   */
  public final DateConverters __dateConverters = new DateConverters();

  /**
   * Supplies, binds and takes back the statement used by insert; acquire, bind and release must
   * happen in that order for each call.
   */
  public final NotificationInsertionAdapter __insertionAdapterOfNotification;

  /**
   * Supplies, binds and takes back the statement used by update, with the same acquire, bind and
   * release order as the insertion adapter.
   */
  public final NotificationUpdateAdapter __updateAdapterOfNotification;

  /**
   * Holds the single-argument statement run by deleteByDeviceId; each acquire is matched by a
   * release in that method's finally block.
   */
  public final NotificationDeleteStatement __preparedStmtOfMarkRead;

  /**
   * Builds the three statement holders from the given database; the insertion and update adapters
   * also receive this DAO instance.
   */
  public NotificationDaoImpl(final HondaPowerDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new NotificationInsertionAdapter(this, __db);
    new AtomicBoolean(false);
    this.__updateAdapterOfNotification = new NotificationUpdateAdapter(this, __db);
    this.__preparedStmtOfMarkRead = new NotificationDeleteStatement(__db);
  }

  @Override
  public final int countUnread() {
    // The query has no placeholders, so the argument count passed to acquire is 0.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select count(*) from notification where read_flag = 0", 0);
    // Runs Room's check that the call is not made inside a suspending transaction, before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _result;
      // count(*) yields one row; if the cursor is nevertheless empty, the method falls back to 0
      // instead of reading a missing row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to Room's pool, and both happen
      // even when reading throws.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public final ArrayList getAll() {
    // Groups the unread rows by device. For example, two unread rows for device A and one for
    // device B give two records, (A, 2) and (B, 1), while rows with a non-zero read_flag are left
    // out of both counts.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select device_id, count(*) as count from notification where read_flag = 0 group by device_id", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_sql);
    try {
      // The indices are fixed because the select lists device_id first and the count second;
      // reordering the select list would require changing these two values.
      final int _cursorIndexOfDeviceId = 0;
      final int _cursorIndexOfCount = 1;
      // The list is pre-sized to the number of result rows, which is one per distinct device_id
      // among the unread rows.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationDao.NotificationCount _item;
        _item = new NotificationDao.NotificationCount();
        // SQL grouping puts all NULL device ids into one group, and that group is returned as a
        // record whose deviceId is null.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  /**
   * The statement taken from __preparedStmtOfMarkRead is bound with deviceId, or with NULL when
   * deviceId is null. It is handed back through release() in the finally even when execution throws.
   */
  @Override
  public final void deleteByDeviceId(final String deviceId) {
    // The device id is bound before beginTransaction, so only the execution step runs inside the
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    int _argIndex = 1;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // __db.setTransactionSuccessful() is reached only when execution did not throw. __db.endTransaction() in the finally runs on
      // every path, so a failure skips setTransactionSuccessful() but still runs endTransaction().
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  /**
   * Returns the long produced by the insertion statement. The inner finally hands the statement
   * back to the adapter before setTransactionSuccessful() or endTransaction() run.
   */
  @Override
  public final long insert(final Notification2 notification) {
    // The check runs before beginTransaction, so a call from inside a suspending transaction fails
    // without opening a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __insertionAdapterOfNotification.acquire();
      final long _result;
      try {
        __insertionAdapterOfNotification.bind(_stmt, notification);
        // executeInsert returns the row ID of the new row, or -1 when no row was inserted. The
        // value is held in a local so it can still be returned after the statement has been
        // released.
        _result = _stmt.executeInsert();
      } finally {
        __insertionAdapterOfNotification.release(_stmt);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final Notification2 findByDeviceAndMaintenance(final String deviceId, final String diagnostics) {
    // Returns at most one row: among rows matching both device_id and diagnostic_code, the one
    // with the latest update_date wins because of the descending order and limit 1.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from notification where device_id = ? and diagnostic_code = ? order by update_date desc limit 1", 2);
    int _argIndex = 1;
    // A null deviceId is bound as NULL. In SQL, device_id = NULL is never true, so a null argument
    // always ends in a null result.
    if (deviceId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (diagnostics == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, diagnostics);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_sql);
    try {
      // Column positions are looked up by name because the query uses select *; a missing column
      // makes getColumnIndexOrThrow throw instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMaintenanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_id");
      final int _cursorIndexOfDiagnosticCode = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostic_code");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "read_flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final Notification2 _result;
      // An empty cursor means no matching row, and the method returns null rather than an empty
      // object.
      if (_cursor.moveToFirst()) {
        _result = new Notification2();
        // id is read into an Integer so that a NULL column stays null instead of becoming 0;
        // maintenance_id below is handled the same way.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.deviceId = null;
        } else {
          _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfMaintenanceId)) {
          _tmpMaintenanceId = null;
        } else {
          _tmpMaintenanceId = _cursor.getInt(_cursorIndexOfMaintenanceId);
        }
        _result.maintenanceId = _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticCode)) {
          _result.diagnosticCode = null;
        } else {
          _result.diagnosticCode = _cursor.getString(_cursorIndexOfDiagnosticCode);
        }
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _result.generalCode = null;
        } else {
          _result.generalCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final int _tmpReadFlag;
        // read_flag is stored as an integer and turned into a boolean: 0 becomes false and any
        // other value, for example 1, becomes true.
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        _result.readFlag = _tmpReadFlag != 0;
        // The timestamp is boxed as a Long so that a NULL create_date reaches the converter as
        // null rather than as 0.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.createDate = __dateConverters.timestampToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        // update_date is applied through the setter, while create_date above is assigned to the
        // field directly.
        _result.setUpdateDate(__dateConverters.timestampToDate(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public final Notification2 findByDeviceAndTitle(final String deviceId, final String title) {
    // Same lookup shape as findByDeviceAndMaintenance, but the second argument, title, is compared
    // against general_code. The newest row by update_date is returned, or null when nothing
    // matches.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from notification where device_id = ? and general_code = ? order by update_date desc limit 1", 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    _sql.bindString(_argIndex, title);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_sql);
    try {
      // Every finder repeats this column mapping, so a new column in the notification table has to
      // be added to each copy.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMaintenanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_id");
      final int _cursorIndexOfDiagnosticCode = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostic_code");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "read_flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final Notification2 _result;
      // No matching row leaves _result null, and that null is what the caller receives.
      if (_cursor.moveToFirst()) {
        _result = new Notification2();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.deviceId = null;
        } else {
          _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfMaintenanceId)) {
          _tmpMaintenanceId = null;
        } else {
          _tmpMaintenanceId = _cursor.getInt(_cursorIndexOfMaintenanceId);
        }
        _result.maintenanceId = _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticCode)) {
          _result.diagnosticCode = null;
        } else {
          _result.diagnosticCode = _cursor.getString(_cursorIndexOfDiagnosticCode);
        }
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _result.generalCode = null;
        } else {
          _result.generalCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        _result.readFlag = _tmpReadFlag != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.createDate = __dateConverters.timestampToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _result.setUpdateDate(__dateConverters.timestampToDate(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public final Notification2 findById(final int id) {
    // Looks up a single row by primary key. The int id is bound with bindLong, so it is widened to
    // a long.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from notification where id = ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMaintenanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_id");
      final int _cursorIndexOfDiagnosticCode = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostic_code");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "read_flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final Notification2 _result;
      // An unknown id produces an empty cursor, and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Notification2();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.deviceId = null;
        } else {
          _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfMaintenanceId)) {
          _tmpMaintenanceId = null;
        } else {
          _tmpMaintenanceId = _cursor.getInt(_cursorIndexOfMaintenanceId);
        }
        _result.maintenanceId = _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticCode)) {
          _result.diagnosticCode = null;
        } else {
          _result.diagnosticCode = _cursor.getString(_cursorIndexOfDiagnosticCode);
        }
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _result.generalCode = null;
        } else {
          _result.generalCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        _result.readFlag = _tmpReadFlag != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.createDate = __dateConverters.timestampToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _result.setUpdateDate(__dateConverters.timestampToDate(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public final ArrayList findByDeviceIds(final String[] deviceIds) {
    // The IN list is built at run time because the number of placeholders depends on the array
    // length. A null array throws NullPointerException when its length is read on the next line.
    final StringBuilder _stringBuilder = new StringBuilder("select * from notification where device_id in (");
    // Example: three ids produce "in (?,?,?)" and an argument count of 3, while an empty array
    // produces "in ()" with no arguments bound.
    final int _inputSize = deviceIds.length;
    // one comma separated placeholder per device id
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(") order by update_date desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in array order from index 1. A null element is bound as NULL, which never
    // matches inside an IN list, so it adds no rows to the result.
    for (String _item : deviceIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMaintenanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_id");
      final int _cursorIndexOfDiagnosticCode = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostic_code");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "read_flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // Rows for all of the requested devices come back in one list, ordered by update_date with
      // the newest first rather than grouped by device.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification2 _item_1;
        _item_1 = new Notification2();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item_1.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item_1.deviceId = null;
        } else {
          _item_1.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item_1.content = null;
        } else {
          _item_1.content = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfMaintenanceId)) {
          _tmpMaintenanceId = null;
        } else {
          _tmpMaintenanceId = _cursor.getInt(_cursorIndexOfMaintenanceId);
        }
        _item_1.maintenanceId = _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticCode)) {
          _item_1.diagnosticCode = null;
        } else {
          _item_1.diagnosticCode = _cursor.getString(_cursorIndexOfDiagnosticCode);
        }
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _item_1.generalCode = null;
        } else {
          _item_1.generalCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        _item_1.readFlag = _tmpReadFlag != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item_1.createDate = __dateConverters.timestampToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _item_1.setUpdateDate(__dateConverters.timestampToDate(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public final ArrayList findByIds(final String[] ids) {
    // The read_flag placeholder comes before the IN list, so it takes argument index 1 and the
    // device ids shift up by one.
    final StringBuilder _stringBuilder = new StringBuilder("select * from notification where read_flag = ? and device_id in (");
    final int _inputSize = ids.length;
    // one comma separated placeholder per device id
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(") order by update_date desc");
    final String _sql = _stringBuilder.toString();
    // The extra 1 is for the read_flag argument. For example, two ids give "read_flag = ? and
    // device_id in (?,?)" and an argument count of 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // read_flag is always bound to 0, so the list holds only unread rows, and callers cannot
    // choose a different flag value.
    _stmt.bindLong(_argIndex, 0);
    // Device ids are bound from index 2 onward, one index per array element, so the last id in a
    // three-element array lands at index 4.
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMaintenanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_id");
      final int _cursorIndexOfDiagnosticCode = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostic_code");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "read_flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // The result keeps the update_date descending order from the SQL, mixing the requested
      // devices in a single list.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification2 _item_1;
        _item_1 = new Notification2();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item_1.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item_1.deviceId = null;
        } else {
          _item_1.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item_1.content = null;
        } else {
          _item_1.content = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfMaintenanceId)) {
          _tmpMaintenanceId = null;
        } else {
          _tmpMaintenanceId = _cursor.getInt(_cursorIndexOfMaintenanceId);
        }
        _item_1.maintenanceId = _tmpMaintenanceId;
        if (_cursor.isNull(_cursorIndexOfDiagnosticCode)) {
          _item_1.diagnosticCode = null;
        } else {
          _item_1.diagnosticCode = _cursor.getString(_cursorIndexOfDiagnosticCode);
        }
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _item_1.generalCode = null;
        } else {
          _item_1.generalCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        _item_1.readFlag = _tmpReadFlag != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item_1.createDate = __dateConverters.timestampToDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _item_1.setUpdateDate(__dateConverters.timestampToDate(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Follows the same order as insert. The statement is bound and executed in the inner try and
   * always handed back, setTransactionSuccessful() runs only on success, and endTransaction() runs on every path.
   */
  @Override
  public final void update(final Notification2 notification) {
    // The check runs before beginTransaction, matching the order used in insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __updateAdapterOfNotification.acquire();
      try {
        __updateAdapterOfNotification.bind(_stmt, notification);
        // The number of rows changed is not returned, so the caller cannot tell whether any stored
        // row matched the notification.
        _stmt.executeUpdateDelete();
      } finally {
        __updateAdapterOfNotification.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
