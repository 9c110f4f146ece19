/*
 * Declares the maintenance-row operations: list the rows for one device, update one row, insert a
 * list of rows, and delete all rows for a device.
 */
package app.maintenance;

import app.maintenance.entity.Maintenance;

import java.util.ArrayList;

public abstract class MaintenanceDao {
    public abstract ArrayList<Maintenance> findByDeviceId(String deviceId);

    public abstract void update(Maintenance maintenance);

    public abstract void insertAll(ArrayList<Maintenance> maintenances);

    public abstract void deleteByDeviceId(String deviceId);
}
