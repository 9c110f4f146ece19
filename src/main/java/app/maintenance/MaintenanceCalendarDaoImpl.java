/*
 * Implements the calendar DAO on a Room database using a pooled select query, a shared insert
 * adapter and a shared delete statement. The adapter and the delete statement are built once in
 * the constructor and reused on every call. Each call acquires one, binds it, and releases it in a
 * finally block so the next call can reuse it. Writes run inside a database transaction that is
 * committed only if it is marked successful before it ends. The lookup runs without a transaction.
 */
package app.maintenance;

import android.database.Cursor;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.MaintenanceCalendar;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MaintenanceCalendarDaoImpl extends MaintenanceCalendarDao {
    public final RoomDatabase database;
    /**
     * Compiles and binds the four-column insert; shared by every insert call.
     */
    public final MaintenanceCalendarInsertionAdapter insertionAdapter;
    /**
     * Holds the compiled delete-by-device statement; shared by every delete call.
     */
    public final MaintenanceCalendarDeleteStatement deleteStatement;

    public MaintenanceCalendarDaoImpl(final HondaPowerDatabase database) {
        this.database = database;
        insertionAdapter = new MaintenanceCalendarInsertionAdapter(database);
        // Allocated but never used.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        deleteStatement = new MaintenanceCalendarDeleteStatement(database);
    }

    @Override
    public MaintenanceCalendar findByDeviceAndMaintenance(final String deviceId, final int maintenanceId) {
        // Borrows a query object from Room's shared pool, sized for two arguments. The finally
        // block returns it to the pool after the cursor is closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from maintenance_calendar where device_id = ? and maintenance_id = ?", 2);
        // A null device id binds SQL NULL. Because device_id = NULL never matches in SQL, the
        // lookup then returns null.
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        statement.bindLong(2, maintenanceId);
        // Room's guard against running this blocking query while a suspending transaction is in
        // progress.
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(statement);
        try {
            // Columns are found by name, so the mapping does not depend on the column order that
            // select * returns. A missing column throws instead of reading the wrong field.
            int index = CursorUtil.getColumnIndexOrThrow(c, "id");
            int deviceIndex = CursorUtil.getColumnIndexOrThrow(c, "device_id");
            int maintenanceIndex = CursorUtil.getColumnIndexOrThrow(c, "maintenance_id");
            int calendarIndex = CursorUtil.getColumnIndexOrThrow(c, "calendar_id");
            MaintenanceCalendar result = null;
            // Only the first matching row is read and any others are ignored. With no match, the
            // method returns null.
            if (c.moveToFirst()) {
                result = new MaintenanceCalendar();
                // id is nullable, so a NULL column becomes a null id rather than a number.
                if (c.isNull(index)) {
                    result.id = null;
                } else {
                    result.id = c.getInt(index);
                }
                String device = null;
                if (!c.isNull(deviceIndex)) {
                    device = c.getString(deviceIndex);
                }
                result.setDeviceId(device);
                // maintenance_id and calendar_id are read straight into primitives, with no NULL
                // check.
                result.maintenanceId = c.getInt(maintenanceIndex);
                result.calendarId = c.getLong(calendarIndex);
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    @Override
    public void insert(final MaintenanceCalendar calendar) {
        database.assertNotSuspendingTransaction();
        // Binding and inserting happen in one transaction. An exception, for example an OR ABORT
        // constraint conflict, skips setTransactionSuccessful, so endTransaction rolls the insert
        // back.
        database.beginTransaction();
        try {
            // Acquire the shared statement, bind the row, insert it and release the statement.
            final SupportSQLiteStatement statement = insertionAdapter.acquire();
            try {
                insertionAdapter.bind(statement, calendar);
                statement.executeInsert();
            } finally {
                // Released even when the insert throws, so the shared statement is not left held.
                insertionAdapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByDeviceId(final String deviceId) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts, and released only
        // after the transaction has ended.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        if (deviceId == null) {
            // A null device id binds NULL, which matches no row, so nothing is deleted.
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded. Deleting for a device with no rows succeeds
            // and changes nothing.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
}
