/*
 * Gives Room the delete-by-device SQL for maintenance rows, compiled once and reused across calls.
 * Its single placeholder takes the device id.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MaintenanceDeleteStatement extends SharedSQLiteStatement {
    public MaintenanceDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from maintenance where device_id = ?";
    }
}
