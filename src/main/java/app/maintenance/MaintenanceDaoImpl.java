/*
 * Implements the maintenance DAO on a Room database, converting rows to entities and back. Reads
 * borrow a pooled query, find columns by name, and convert the text and timestamp columns back
 * into field values. Writes go through a shared insert adapter, update adapter or delete
 * statement, each built once in the constructor. Each write runs in a transaction that commits
 * only when marked successful. The converters instance lives here, and both adapters reach it
 * through their reference to this object.
 */
package app.maintenance;

import android.database.Cursor;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.Maintenance;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MaintenanceDaoImpl extends MaintenanceDao {
    /**
     * Shared with the insert and update adapters, which reach it through their dao field to
     * convert item and operate to text.
     */
    public final HondaPowerDatabase.DateConverters converters = new DateConverters();
    public final RoomDatabase database;
    public final MaintenanceInsertionAdapter insertionAdapter;
    public final MaintenanceUpdateAdapter updateAdapter;
    public final MaintenanceDeleteStatement deleteStatement;

    public MaintenanceDaoImpl(final HondaPowerDatabase database) {
        this.database = database;
        // The adapters receive this object so they can use its converters. Passing this during
        // construction works because the converters field initializer runs before the constructor
        // body.
        insertionAdapter = new MaintenanceInsertionAdapter(this, database);
        // Allocated but never used.
        new AtomicBoolean(false);
        updateAdapter = new MaintenanceUpdateAdapter(this, database);
        deleteStatement = new MaintenanceDeleteStatement(database);
    }

    @Override
    public ArrayList<Maintenance> findByDeviceId(final String deviceId) {
        // Borrows a pooled query sized for one argument. The finally block releases it after the
        // cursor closes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from maintenance where device_id = ?", 1);
        // A null device id binds NULL, which matches no row, so the result is an empty list.
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(statement);
        try {
            // Columns are located by name once, before the loop, and the indexes are reused for
            // every row. A missing column throws.
            int index = CursorUtil.getColumnIndexOrThrow(c, "id");
            int deviceIndex = CursorUtil.getColumnIndexOrThrow(c, "device_id");
            int itemIndex = CursorUtil.getColumnIndexOrThrow(c, "item");
            int operateIndex = CursorUtil.getColumnIndexOrThrow(c, "operate");
            int selfDoIndex = CursorUtil.getColumnIndexOrThrow(c, "is_self_do");
            int notifiedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_notified");
            int allowNotifyIndex = CursorUtil.getColumnIndexOrThrow(c, "is_allow_notify");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(c, "last_updated");
            int nextDateIndex = CursorUtil.getColumnIndexOrThrow(c, "next_date");
            int nextHourIndex = CursorUtil.getColumnIndexOrThrow(c, "next_hour");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(c, "order");
            // The list is pre-sized to the cursor's row count. Each row adds one entity, so no
            // match gives an empty list.
            ArrayList<Maintenance> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                final Maintenance item;
                item = new Maintenance();
                // A NULL id stays null instead of becoming a number.
                if (c.isNull(index)) {
                    item.id = null;
                } else {
                    item.id = c.getInt(index);
                }
                String device = null;
                if (!c.isNull(deviceIndex)) {
                    device = c.getString(deviceIndex);
                }
                item.setDeviceId(device);
                String mItem = null;
                if (!c.isNull(itemIndex)) {
                    mItem = c.getString(itemIndex);
                }
                // item and operate are stored as text and turned back into their types by the
                // converters. A NULL column reaches the converter as null.
                item.setItem(converters.fromStringToItem(mItem));
                String mOperate = null;
                if (!c.isNull(operateIndex)) {
                    mOperate = c.getString(operateIndex);
                }
                item.setOperate(converters.fromStringToOperate(mOperate));
                // Booleans are stored as integers and any nonzero value reads as true. For
                // example, 1 gives true and 0 gives false.
                final int tmp = c.getInt(selfDoIndex);
                item.isSelfDo = tmp != 0;
                final int tmp_1 = c.getInt(notifiedIndex);
                item.isNotified = tmp_1 != 0;
                final int tmp_2 = c.getInt(allowNotifyIndex);
                item.isAllowNotify = tmp_2 != 0;
                // Timestamps are read as nullable longs, so a NULL column reaches the converter as
                // null rather than 0.
                final Long tmp_3;
                if (c.isNull(lastUpdatedIndex)) {
                    tmp_3 = null;
                } else {
                    tmp_3 = c.getLong(lastUpdatedIndex);
                }
                item.lastUpdated = DateConverters.timestampToDate(tmp_3);
                final Long tmp_4;
                if (c.isNull(nextDateIndex)) {
                    tmp_4 = null;
                } else {
                    tmp_4 = c.getLong(nextDateIndex);
                }
                item.nextDate = DateConverters.timestampToDate(tmp_4);
                // nextHour and order are read as ints with no NULL check.
                item.nextHour = c.getInt(nextHourIndex);
                item.order = c.getInt(orderIndex);
                result.add(item);
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    @Override
    public void update(final Maintenance maintenance) {
        database.assertNotSuspendingTransaction();
        // The update runs in its own transaction. If binding or executing throws, the change is
        // rolled back by endTransaction.
        database.beginTransaction();
        try {
            // Acquire the shared statement, bind the row, run the update and release the statement.
            final SupportSQLiteStatement statement = updateAdapter.acquire();
            try {
                updateAdapter.bind(statement, maintenance);
                // The count of changed rows is discarded. An entity whose id matches no row
                // updates nothing and raises no error.
                statement.executeUpdateDelete();
            } finally {
                updateAdapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final ArrayList<Maintenance> maintenances) {
        database.assertNotSuspendingTransaction();
        // All rows share one transaction. If any insert throws, for example on an OR ABORT
        // conflict, none of the list is kept. An empty list commits an empty transaction.
        database.beginTransaction();
        try {
            // One shared statement is bound and inserted for every row.
            final SupportSQLiteStatement statement = insertionAdapter.acquire();
            try {
                for (final Maintenance maintenance : maintenances) {
                    insertionAdapter.bind(statement, maintenance);
                    statement.executeInsert();
                }
            } finally {
                // Released even if an insert fails partway through the list.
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
        // Acquired and bound outside the transaction; released only after the transaction has
        // ended.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        // A null device id binds NULL, which matches no row, so nothing is deleted.
        if (deviceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceId);
        }
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
}
