package app.maintenance;

import android.database.Cursor;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.data.HondaPowerDatabase.DateConverters;

import d2.e_2;
import entity.Maintenance;
import z1.i_2;
import z1.k_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps maintenance rows to Maintenance objects and owns the converters instance its adapters read.
 */
public final class MaintenanceDaoImpl extends MaintenanceDao {
    /**
     * Initialised before the constructor body runs. The adapters read it only when binding, after
     * construction.
     */
    public final HondaPowerDatabase.DateConverters converters = new DateConverters();
    public final i_2 database;
    public final MaintenanceInsertionAdapter insertionAdapter;
    public final MaintenanceUpdateAdapter updateAdapter;
    public final MaintenanceDeleteStatement deleteStatement;

    public MaintenanceDaoImpl(final HondaPowerDatabase database) {
        this.database = database;
        insertionAdapter = new MaintenanceInsertionAdapter(this, database);
        // Allocated but never used.
        new AtomicBoolean(false);
        updateAdapter = new MaintenanceUpdateAdapter(this, database);
        deleteStatement = new MaintenanceDeleteStatement(database);
    }

    @Override
    public ArrayList<Maintenance> findByDeviceId(final String deviceId) {
        // Parameter 1 is the device id.
        final k_2 statement = k_2.d("select * from maintenance where device_id = ?", 1);
        if (deviceId == null) {
            statement.s(1);
        } else {
            statement.P(deviceId, 1);
        }
        database.b();
        Cursor c = database.l(statement);
        try {
            int index = b2.b_2.a(c, "id");
            int deviceIndex = b2.b_2.a(c, "device_id");
            int itemIndex = b2.b_2.a(c, "item");
            int operateIndex = b2.b_2.a(c, "operate");
            int selfDoIndex = b2.b_2.a(c, "is_self_do");
            int notifiedIndex = b2.b_2.a(c, "is_notified");
            int allowNotifyIndex = b2.b_2.a(c, "is_allow_notify");
            int lastUpdatedIndex = b2.b_2.a(c, "last_updated");
            int nextDateIndex = b2.b_2.a(c, "next_date");
            int nextHourIndex = b2.b_2.a(c, "next_hour");
            int orderIndex = b2.b_2.a(c, "order");
            // Presized to the row count: 3 matching rows give an initial capacity of 3. With no
            // rows the result is an empty list, never null.
            ArrayList<Maintenance> result = new ArrayList<>(c.getCount());
            // A fresh cursor starts before the first row, so the loop visits each row once.
            while (c.moveToNext()) {
                final Maintenance item;
                item = new Maintenance();
                // id, device_id, item, operate and both dates keep NULL as null. The boolean and
                // int columns are read without a null check.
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
                // Strings map back through the same converters used when binding.
                item.setItem(converters.fromStringToItem(mItem));
                String mOperate = null;
                if (!c.isNull(operateIndex)) {
                    mOperate = c.getString(operateIndex);
                }
                item.setOperate(converters.fromStringToOperate(mOperate));
                // Nonzero means true, matching the 1 or 0 written by the adapters.
                final int tmp = c.getInt(selfDoIndex);
                item.isSelfDo = tmp != 0;
                final int tmp_1 = c.getInt(notifiedIndex);
                item.isNotified = tmp_1 != 0;
                final int tmp_2 = c.getInt(allowNotifyIndex);
                item.isAllowNotify = tmp_2 != 0;
                final Long tmp_3;
                if (c.isNull(lastUpdatedIndex)) {
                    tmp_3 = null;
                } else {
                    tmp_3 = c.getLong(lastUpdatedIndex);
                }
                // Timestamps convert back through the static DateConverters, mirroring the bind
                // side.
                item.lastUpdated = DateConverters.timestampToDate(tmp_3);
                final Long tmp_4;
                if (c.isNull(nextDateIndex)) {
                    tmp_4 = null;
                } else {
                    tmp_4 = c.getLong(nextDateIndex);
                }
                item.nextDate = DateConverters.timestampToDate(tmp_4);
                item.nextHour = c.getInt(nextHourIndex);
                item.order = c.getInt(orderIndex);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed on every path, including a throw while mapping.
            c.close();
            statement.r();
        }
    }

    @Override
    public void update(final Maintenance maintenance) {
        database.b();
        database.c();
        try {
            // Acquire the shared statement, bind the row, run the update and release the statement.
            final e_2 statement = updateAdapter.a();
            try {
                updateAdapter.bind(statement, maintenance);
                statement.p();
            } finally {
                updateAdapter.c(statement);
            }
            // Reached only if the update did not throw.
            database.m();
        } finally {
            database.k();
        }
    }

    @Override
    public void insertAll(final ArrayList<Maintenance> maintenances) {
        database.b();
        database.c();
        try {
            // One shared statement is bound and inserted for every row.
            final e_2 statement = insertionAdapter.a();
            try {
                // A null list throws NullPointerException here. An empty list inserts nothing. A
                // failing row stops the loop, so the rows after it are not inserted.
                for (final Maintenance maintenance : maintenances) {
                    insertionAdapter.bind(statement, maintenance);
                    statement.S();
                }
            } finally {
                insertionAdapter.c(statement);
            }
            // Reached only after every row is inserted without error.
            database.m();
        } finally {
            database.k();
        }
    }

    @Override
    public void deleteByDeviceId(final String deviceId) {
        database.b();
        final e_2 statement = deleteStatement.a();
        if (deviceId == null) {
            statement.s(1);
        } else {
            statement.P(deviceId, 1);
        }
        database.c();
        try {
            statement.p();
            database.m();
        } finally {
            database.k();
            // The statement is handed back after the closing call, on success and on failure.
            deleteStatement.c(statement);
        }
    }
}
