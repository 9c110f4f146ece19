package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import z1.m_2;

/**
 * Removes every calendar row of one device; parameter 1 is the device id.
 */
public final class MaintenanceCalendarDeleteStatement extends m_2 {
    public MaintenanceCalendarDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "delete from maintenance_calendar where device_id = ?";
    }
}
