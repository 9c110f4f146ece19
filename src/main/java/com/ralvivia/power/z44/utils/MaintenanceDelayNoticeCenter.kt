/*
 * Schedules and cancels exact alarms that fire overdue-maintenance notices for one device.
 * createDelayedMaintenanceNotice filters the device's maintenance records and matches each to a
 * MaintenanceProfile from the engine profile. doCreate then sets an alarm carrying a
 * MaintenanceNoticeReceiver broadcast and stores a MaintenanceCalendar row with the alarm id.
 * cancelDelayedMaintenanceNotice reads those rows back, rebuilds the broadcast with the same id,
 * cancels it, and then deletes every row for the device.
 */
package com.ralvivia.power.z44.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.broadcast.MaintenanceNoticeReceiver
import com.ralvivia.power.z44.config.MaintenanceProfile
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.isAndroid12orLater
import app.maintenance.MaintenanceCalendarDao
import app.maintenance.entity.Maintenance
import app.maintenance.entity.MaintenanceCalendar
import androidx.core.app.AlarmManagerCompat
import java.util.Date

/**
 * 维修通知中心
 *
 */
object MaintenanceDelayNoticeCenter {

    /**
     * Obtained once when the object is first used, and shared by every call.
     */
    private val maintenanceCalendarDao: MaintenanceCalendarDao =
        HondaPowerDatabase.getInstance().getMaintenanceCalendarDao()

    fun createDelayedMaintenanceNotice(peripheral: PowerPeripheral) {
        for (maintenance in peripheral.maintenances) {
            if (!maintenance.isAllowNotify) continue // "Remind me" switched off in its detail
            // Only records that have a due date, are delayed and are not yet notified get an
            // alarm, and the alarm fires at that due date.
            maintenance.nextDate?.let { dueDate ->
                if (maintenance.isDelayed && !maintenance.isNotified) {
                    val profile = obtainMaintenanceProfile(peripheral, maintenance)
                    // Records with no matching profile are skipped without any alarm.
                    profile?.let {
                        doCreate(peripheral, profile, maintenance, dueDate)
                    }
                }
            }
        }
    }

    fun cancelDelayedMaintenanceNotice(peripheral: PowerPeripheral) {
        for (maintenance in peripheral.maintenances) {
            // A null maintenance id is looked up as -1, the same value doCreate stores for it.
            val calendar = maintenanceCalendarDao.findByDeviceAndMaintenance(
                peripheral.deviceAddress,
                maintenance.id ?: -1
            )
            if (calendar != null) {
                // Rebuilt with the stored calendarId as its id and the same flags as in doCreate,
                // with title and content left empty.
                val pendingIntent = MaintenanceNoticeReceiver.PendingIntentFactory.createBroadcast(
                    "", calendar.calendarId.toInt(), "",
                    if (isAndroid12orLater()) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )

                val notificationMgr = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                notificationMgr.cancel(pendingIntent)
            }
        }
        // Runs after the loop and removes all rows for the device, including any whose maintenance
        // no longer appears in the list.
        maintenanceCalendarDao.deleteByDeviceId(peripheral.deviceAddress)
    }

    private fun obtainMaintenanceProfile(peripheral: PowerPeripheral, maintenance: Maintenance): MaintenanceProfile? {
        for (profile in peripheral.engineProfile.maintenances) {
            // The first profile matching both item and operate is returned.
            if (profile.item == maintenance.item && profile.operate == maintenance.operate) {
                return profile
            }
        }
        return null
    }

    private fun doCreate(
        peripheral: PowerPeripheral, profile: MaintenanceProfile,
        maintenance: Maintenance,
        triggerAtTime: Date
    ) {
        // Without messageCodes, nothing is scheduled or stored.
        profile.messageCodes?.let {
            val hashBase = peripheral.deviceAddress.hashCode()
            // 推播通知服务：名字、触发时间、内容
            val notificationId = hashBase + (maintenance.id ?: 0)
            val notificationMgr = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // FLAG_IMMUTABLE is added on Android 12 and later, where a mutability flag is
            // required.
            val pendingIntent =
                MaintenanceNoticeReceiver.PendingIntentFactory.createBroadcast(
                    profile.getMessageTitle(it.pushOverdue),
                    notificationId,
                    profile.getMessageContent(it.pushOverdue),
                    if (isAndroid12orLater()) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )

            // RTC_WAKEUP with the due date's epoch milliseconds wakes the device and may fire
            // while it is idle.
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                notificationMgr,
                AlarmManager.RTC_WAKEUP,
                triggerAtTime.time,
                pendingIntent
            )

            // Stores the alarm id so cancelDelayedMaintenanceNotice can rebuild the broadcast with
            // the same id later.
            val calendar = MaintenanceCalendar().apply {
                deviceId = peripheral.deviceAddress
                this.calendarId = notificationId.toLong()
                maintenanceId = maintenance.id ?: -1
            }

            maintenanceCalendarDao.insert(calendar)
        }
    }

}
