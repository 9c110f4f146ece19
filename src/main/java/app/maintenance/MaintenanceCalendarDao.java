/*
 * Declares the operations a maintenance-calendar store must supply: look up one row by device and
 * maintenance id, insert one row, and delete all rows for a device.
 */
package app.maintenance;

import app.maintenance.entity.MaintenanceCalendar;

public abstract class MaintenanceCalendarDao {
    public abstract MaintenanceCalendar findByDeviceAndMaintenance(String deviceId, int maintenanceId);

    public abstract void insert(MaintenanceCalendar calendar);

    public abstract void deleteByDeviceId(String deviceId);
}
