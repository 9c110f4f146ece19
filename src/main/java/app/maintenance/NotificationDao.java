/*
 * Declares the notification store's operations. They cover lookups by id, by several device ids or
 * ids, and by device with title or maintenance id. They also cover per-device counts, an unread
 * count, insert, update and per-device delete.
 */
package app.maintenance;

import app.maintenance.entity.Notification2;

import java.util.ArrayList;

public abstract class NotificationDao {
    public abstract Notification2 findById(int id);

    public abstract ArrayList<Notification2> findByDeviceIds(String[] ids);

    public abstract ArrayList<Notification2> findByIds(String[] ids);

    public abstract ArrayList<NotificationCount> getAll();

    public abstract Notification2 findByDeviceAndTitle(String deviceId, String title);
    public abstract Notification2 findByDeviceAndMaintenance(String deviceId, String maintenanceId);

    public abstract int countUnread();

    public abstract long insert(Notification2 logs);

    public abstract void update(Notification2 history);

    public abstract void deleteByDeviceId(String deviceId);

    /**
     * One row of the per-device count that getAll returns: a device id and how many entries it
     * has.
     */
    public static final class NotificationCount {
        public String deviceId;
        public int count;
    }
}
