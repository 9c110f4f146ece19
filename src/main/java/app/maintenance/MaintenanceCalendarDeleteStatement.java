/*
 * Gives Room the delete-by-device SQL, which is compiled once and reused across calls. Its single
 * placeholder takes the device id.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MaintenanceCalendarDeleteStatement extends SharedSQLiteStatement {
    public MaintenanceCalendarDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from maintenance_calendar where device_id = ?";
    }
}
