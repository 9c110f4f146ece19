package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import z1.m_2;

/**
 * Removes all notifications of one device; parameter 1 is the device id.
 */
public final class NotificationDeleteStatement extends m_2 {
    public NotificationDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "delete from notification where device_id = ?";
    }
}
