package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import d2.e_2;
import entity.MaintenanceCalendar;
import z1.d;

/**
 * Supplies the calendar insert SQL and fills its four parameters from a MaintenanceCalendar.
 */
public final class MaintenanceCalendarInsertionAdapter extends d {
    public MaintenanceCalendarInsertionAdapter(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // INSERT OR ABORT makes a constraint conflict fail this statement with an error.
        return "INSERT OR ABORT INTO `maintenance_calendar` (`id`,`device_id`,`maintenance_id`,`calendar_id`) VALUES (?,?,?,?)";
    }

    /**
     * Positions follow the column list above: 1 id, 2 device_id, 3 maintenance_id, 4 calendar_id.
     * A non-MaintenanceCalendar argument throws ClassCastException.
     */
    public final void bind(final e_2 statement, final Object object) {
        final MaintenanceCalendar entity = (MaintenanceCalendar) object;
        if (entity.id == null) {
            statement.s(1);
        } else {
            statement.B(1, entity.id);
        }
        if (entity.deviceId == null) {
            statement.s(2);
        } else {
            statement.P(entity.deviceId, 2);
        }
        statement.B(3, entity.maintenanceId);
        statement.B(4, entity.calendarId);
    }
}
