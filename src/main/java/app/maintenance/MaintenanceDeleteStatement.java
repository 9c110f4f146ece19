package app.maintenance;

import com.ralvivia.power.z44.data.HondaPowerDatabase;

import z1.m_2;

/**
 * Removes all maintenance rows of one device; parameter 1 is the device id.
 */
public final class MaintenanceDeleteStatement extends m_2 {
    public MaintenanceDeleteStatement(final HondaPowerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "delete from maintenance where device_id = ?";
    }
}
