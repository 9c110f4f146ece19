package com.ralvivia.power.z44.engine

import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.config.MaintenanceProfile
import com.ralvivia.power.z44.config.MessageProfile
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.event.MessageEvent
import com.ralvivia.power.z44.utils.MaintenanceDelayNoticeCenter
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.stringRes
import util.DateUtils
import app.maintenance.entity.Maintenance
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

object MaintenanceCenter {
    private val maintenanceDao = HondaPowerDatabase.getInstance().maintenanceDao

    private fun fillLimit(peripheral: PowerPeripheral, maintenance: Maintenance, limit: MaintenanceSpec.Limit) {
        // A limit of 0 hours or 0 months sets no due point for that measure. filterOverdue skips a
        // nextHour of 0 and a null nextDate.
        maintenance.nextHour = if (limit.hours == 0)
            0
        else
            peripheral.engineHours + limit.hours
        maintenance.nextDate = if (limit.months == 0)
            null
        else
            DateUtils.add(Date(), Calendar.MONTH, limit.months)
    }

    private fun filterOverdue(peripheral: PowerPeripheral): List<Maintenance> {
        val records: MutableList<Maintenance> = ArrayList()
        for (it in peripheral.maintenances) {
            // Hours must pass the due value, but a date is due from the start of its day. A record
            // due by both is listed twice, and notice skips the second entry once isNotified is set.
            if (it.nextHour > 0 && peripheral.engineHours > it.nextHour)
                records.add(it)
            if (it.nextDate != null && DateUtils.startOfDay(Date()) >= DateUtils.startOfDay(it.nextDate!!))
                records.add(it)
        }
        return records
    }

    private fun notice(
        peripheral: PowerPeripheral, records: List<Maintenance>,
        limit: NotificationCenter.DueLimit
    ) {
        for (record in records) {
            // Records whose item and operate match no engine profile entry are skipped without
            // notice.
            val profile = peripheral.engineProfile.maintenances.firstOrNull {
                record.item == it.item && record.operate == it.operate
            } ?: continue
            if (record.isNotified || !record.isAllowNotify)
                continue
            // The id comes from reading records back from the database, which register does after
            // inserting.
            NotificationCenter.doForMaintenance(peripheral, profile, record.id!!, limit)
            record.isNotified = true
            HondaPowerDatabase.getInstance().maintenanceDao.update(record)
        }
    }

    fun checkAndNotice(peripheral: PowerPeripheral) {
        notice(peripheral, filterOverdue(peripheral), NotificationCenter.DueLimit.OVER)
    }

    /**
     * With first set, the profile's first interval is used when present. Later registrations use
     * the every interval.
     */
    fun register(peripheral: PowerPeripheral, first: Boolean = true) {
        val records = ArrayList<Maintenance>()
        for (profile: MaintenanceProfile in peripheral.engineProfile.maintenances) {
            val record = Maintenance()
            record.isSelfDo = profile.bySelf
            record.item = profile.item
            record.operate = profile.operate
            record.order = profile.order
            record.deviceId = peripheral.deviceAddress
            if (first && profile.first != null) {
                fillLimit(peripheral, record, profile.first!!)
            } else {
                fillLimit(peripheral, record, profile.every)
            }
            records.add(record)
        }
        maintenanceDao.insertAll(records)
        // The records are reloaded so they carry the database ids that notice needs.
        peripheral.maintenances = maintenanceDao.findByDeviceId(peripheral.deviceAddress)
        // Rescheduling runs off the caller's thread, and its failures are dropped.
        GlobalScope.launch {
            runCatching {
                resetDelayedNotice(peripheral)
            }
        }
    }

    fun registerAgain(peripheral: PowerPeripheral) {
        // The old rows for this device are deleted first, so only the new set remains.
        maintenanceDao.deleteByDeviceId(peripheral.deviceAddress)
        register(peripheral, false)
    }

    /**
     * Marks the item done now: its next due hours and date start again from the profile's every
     * interval, the record is saved, and the delayed notices are set again (see newDelay).
     */
    fun addAccumulate(peripheral: PowerPeripheral, maintenance: Maintenance, customMessage: Int, customDismiss: () -> Unit) {
        val profile = peripheral.engineProfile.maintenances.firstOrNull {
            maintenance.item == it.item && maintenance.operate == it.operate
        }
        maintenance.isNotified = false
        maintenance.lastUpdated = Date()
        profile?.let { fillLimit(peripheral, maintenance, it.every) }
        maintenanceDao.update(maintenance)
        newDelay(peripheral, maintenance, customMessage, customDismiss)
    }

    /**
     * Sets the generator's delayed notices again off the caller's thread, then shows customMessage
     * titled with the item; customDismiss runs when the message is closed.
     */
    fun newDelay(peripheral: PowerPeripheral, maintenance: Maintenance, customMessage: Int, customDismiss: () -> Unit) {
        GlobalScope.launch {
            runCatching {
                resetDelayedNotice(peripheral)
            }
        }
        val title = stringRes(
            R.string.maintenance_label_format,
            stringRes(maintenance.item.labelRes),
            stringRes(maintenance.operate.labelRes)
        )
        postEvent(
            MessageEvent(
                0,
                peripheral,
                MessageProfile().also {
                    it.errorType = MessageProfile.ErrorType.ALERT
                    it.optionType = MessageProfile.OptionType.DISMISS
                },
                title,
                stringRes(customMessage),
                null,
                customDismiss
            )
        )
    }

    fun resetDelayedNotice(peripheral: PowerPeripheral) {
        MaintenanceDelayNoticeCenter.run {
            // Existing delayed notices are cancelled before new ones are created.
            cancelDelayedMaintenanceNotice(peripheral)
            createDelayedMaintenanceNotice(peripheral)
        }
    }
}
