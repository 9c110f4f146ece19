package com.ralvivia.power.z44.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.data.HondaPowerDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.maintenance.NotificationDao;
import app.maintenance.entity.Notification2;

/**
 * The stored notifications, the generators the inbox shows (all known ones until the filter
 * changes it) and the unread counts.
 */
public class NotificationViewModel extends ViewModel {
    public final NotificationDao notificationDao = HondaPowerDatabase.getInstance().getNotificationDao();

    /** Addresses of the generators whose notifications the inbox lists. */
    public Set<String> selectedAddresses = new LinkedHashSet<>();

    public final UnreadNotices unreadNotices = new UnreadNotices();

    public NotificationViewModel() {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            selectedAddresses.add(peripheral.getDeviceAddress());
        }
    }

    /** Unread notifications, counted from the database on each call. */
    public final class UnreadNotices {
        public List<NotificationDao.NotificationCount> countsByDevice() {
            Map<String, NotificationDao.NotificationCount> counts = new LinkedHashMap<>();
            for (Notification2 notification : notificationDao.getAll()) {
                if (notification.readFlag || notification.deviceId == null) continue;
                NotificationDao.NotificationCount count = counts.get(notification.deviceId);
                if (count == null) {
                    count = new NotificationDao.NotificationCount();
                    count.deviceId = notification.deviceId;
                    counts.put(notification.deviceId, count);
                }
                count.count++;
            }
            return new ArrayList<>(counts.values());
        }

        public int totalCount() {
            return notificationDao.countUnread();
        }
    }
}
