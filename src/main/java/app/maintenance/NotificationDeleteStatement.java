/*
 * Gives Room the delete-by-device SQL for notification rows, compiled once and reused across
 * calls. Its single placeholder takes the device id.
 */
package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import androidx.room.SharedSQLiteStatement;

public final class NotificationDeleteStatement extends SharedSQLiteStatement {
    public NotificationDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from notification where device_id = ?";
    }
}
