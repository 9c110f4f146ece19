package com.ralvivia.power.z44.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.data.HondaPowerDatabase;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.maintenance.NotificationDao;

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
        /** Unread notifications per generator. */
        public List<NotificationDao.NotificationCount> countsByDevice() {
            return notificationDao.getAll();
        }

        public int totalCount() {
            return notificationDao.countUnread();
        }
    }
}
