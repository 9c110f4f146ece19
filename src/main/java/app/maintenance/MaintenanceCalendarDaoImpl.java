package app.maintenance;

import android.database.Cursor;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import d2.e_2;
import entity.MaintenanceCalendar;
import z1.i_2;
import z1.k_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps maintenance_calendar rows to MaintenanceCalendar objects through fixed SQL and bound
 * parameters.
 */
public final class MaintenanceCalendarDaoImpl extends MaintenanceCalendarDao {
    public final i_2 database;
    public final MaintenanceCalendarInsertionAdapter insertionAdapter;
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
        // Parameter 1 is the device id and parameter 2 the maintenance id, in placeholder order.
        final k_2 statement = k_2.d("select * from maintenance_calendar where device_id = ? and maintenance_id = ?", 2);
        if (deviceId == null) {
            statement.s(1);
        } else {
            statement.P(deviceId, 1);
        }
        statement.B(2, maintenanceId);
        database.b();
        Cursor c = database.l(statement);
        try {
            // Indexes are taken once, before any row is read.
            int index = b2.b_2.a(c, "id");
            int deviceIndex = b2.b_2.a(c, "device_id");
            int maintenanceIndex = b2.b_2.a(c, "maintenance_id");
            int calendarIndex = b2.b_2.a(c, "calendar_id");
            MaintenanceCalendar result = null;
            // Only the first matching row is mapped; with no match the method returns null.
            if (c.moveToFirst()) {
                result = new MaintenanceCalendar();
                // id keeps a NULL column as null; maintenance_id and calendar_id are read without
                // a null check.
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
                result.maintenanceId = c.getInt(maintenanceIndex);
                // calendar_id is read as a long, unlike the int columns.
                result.calendarId = c.getLong(calendarIndex);
            }
            return result;
        } finally {
            // The cursor is closed on every path, including a throw while mapping.
            c.close();
            statement.r();
        }
    }

    @Override
    public void insert(final MaintenanceCalendar calendar) {
        database.b();
        database.c();
        try {
            // Acquire the shared statement, bind the row, insert it and release the statement.
            final e_2 statement = insertionAdapter.a();
            try {
                insertionAdapter.bind(statement, calendar);
                statement.S();
            } finally {
                insertionAdapter.c(statement);
            }
            // Reached only if the insert did not throw.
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
