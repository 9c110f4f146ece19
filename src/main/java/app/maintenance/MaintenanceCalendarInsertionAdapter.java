/*
 * Compiles the calendar insert and binds one entity to its four placeholders in column order: id,
 * device id, maintenance id, calendar id. A null id or device id binds SQL NULL. The two numeric
 * ids are always bound as integers.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.maintenance.entity.MaintenanceCalendar;
import androidx.room.EntityInsertionAdapter;

public final class MaintenanceCalendarInsertionAdapter extends EntityInsertionAdapter {
    public MaintenanceCalendarInsertionAdapter(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict, such as a uniqueness violation, fail this
        // statement with an exception rather than replace the existing row.
        return "INSERT OR ABORT INTO `maintenance_calendar` (`id`,`device_id`,`maintenance_id`,`calendar_id`) VALUES (?,?,?,?)";
    }

    public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Unchecked cast: passing anything other than a calendar entity throws ClassCastException
        // before anything is bound.
        final MaintenanceCalendar entity = (MaintenanceCalendar) object;
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.id);
        }
        if (entity.deviceId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.deviceId);
        }
        statement.bindLong(3, entity.maintenanceId);
        statement.bindLong(4, entity.calendarId);
    }
}
