/*
 * Turns peripheral events into user notices: maintenance due limits, engine start and stop, engine
 * errors, diagnostic codes, disconnects and connection problems. Message profiles from the
 * peripheral's engine profile are resolved into a title, content and detail through
 * resolveMessage. The result is shown in one of two ways: as an in-app MessageEvent when the app
 * is in the foreground, or as a system notification through NotificationHelper. Most notices are
 * also stored through notificationDao, and doIfNoSoon uses the stored row to suppress repeats
 * within 30 seconds. Delayed and monthly notices are passed straight to a private
 * LocalDelayNoticeSender.
 */
package com.ralvivia.power.z44.engine

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.dialog.MessageDialog
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.isAppInForeground
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.config.MaintenanceProfile
import com.ralvivia.power.z44.config.MessageProfile
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.utils.ILocalDelayNoticeSender
import com.ralvivia.power.z44.utils.LocalDelayNoticeSender
import com.ralvivia.power.z44.utils.NotificationHelper
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.stringRes
import com.ralvivia.power.z44.event.NoticeUpdatedEvent
import app.maintenance.entity.Notification2
import com.ralvivia.power.z44.event.MessageEvent
import java.util.Date

/**
 * A singleton, so the DAOs and the delay sender below are created once, on first access, and
 * shared by every caller.
 */
object NotificationCenter : ILocalDelayNoticeSender {
    private val maintenanceDao = HondaPowerDatabase.getInstance().getMaintenanceDao()
    /**
     * Internal, so code elsewhere in the module can query the same notification table that the
     * methods here insert into and deduplicate against.
     */
    internal val notificationDao = HondaPowerDatabase.getInstance().getNotificationDao()
    private val localDelayNoticeSender = LocalDelayNoticeSender()

    /**
     * Only these two reasons lead to a notice; doForEngineError does nothing for any other
     * ErrorReason.
     */
    private val pushEventMap: Map<ErrorReason, String> = mapOf(
        ErrorReason.CO_SENSOR_REPORT to ERROR_CUSTOMER_CO_SENSOR_REPORT,
        ErrorReason.CONTINUOUS_STARTING_OVER to ERROR_CUSTOMER_CONTINUOUS_STARTING_OVER
    )

    /**
     * Codes beginning with 'C' are formatted by resolveMessage without the code appended to the
     * content.
     */
    const val ERROR_CUSTOMER_ENGINE_START_FAILURE = "C-11"
    const val ERROR_CUSTOMER_ENGINE_STOP_FAILURE = "C-12"
    const val ERROR_CUSTOMER_STOP_FAILURE = "C-13"
    const val ERROR_CUSTOMER_CONTINUOUS_STARTING_OVER = "C-14"
    const val ERROR_CUSTOMER_ENGINE_STOP_FAILURE_3 = "C-17"
    const val ERROR_CUSTOMER_ENGINE_STOP_FAILURE_4 = "C-18"
    const val ERROR_CUSTOMER_ENGINE_STOP_FAILURE_5 = "C-19"

    const val ERROR_CUSTOMER_LOW_FUEL_LEVEL = "C-0B"
    const val ERROR_CUSTOMER_CO_SENSOR_REPORT = "C-0A"

    /**
     * Chooses whether doForMaintenance reads the near-due or the overdue message code of a
     * maintenance profile.
     */
    enum class DueLimit {
        OVER,
        NEAR
    }

    /**
     * Always stores one notice for the maintenance item, but pushes it only when the profile has a
     * message code for the given due limit.
     */
    fun doForMaintenance(
        peripheral: PowerPeripheral,
        profile: MaintenanceProfile,
        profileIndex: Int,
        dueLimit: DueLimit
    ) {
        val noticeOrNull = Notification2()

        // True only when messageCodes is non-null and the code picked for dueLimit is non-null;
        // for example, NEAR with a null pushNearDue gives false and skips the apply block.
        val shouldSend = profile.messageCodes?.run {
            when(dueLimit) {
                DueLimit.NEAR -> pushNearDue
                DueLimit.OVER -> pushOverdue
            }
        }?.apply {
            noticeOrNull.title = profile.getMessageTitle(this)
            noticeOrNull.content = profile.getMessageContent(this)
            noticeOrNull.deviceId = peripheral.deviceAddress
            noticeOrNull.maintenanceId = profileIndex
        } != null

        // Without a message code for this due limit the title is built from the item and operation
        // labels and also used as the description. The notice is stored but not pushed, because
        // shouldSend is false.
        if(!shouldSend) {
            val title = stringRes(
                R.string.maintenance_label_format,
                stringRes(profile.item.labelRes),
                stringRes(profile.operate.labelRes)
            )

            noticeOrNull.title = title
            noticeOrNull.content = title
            noticeOrNull.deviceId = peripheral.deviceAddress
            noticeOrNull.maintenanceId = profileIndex
        }

        // The row id returned by the insert, narrowed to Int, becomes the notice id, which
        // sendNotification needs for the system notification.
        noticeOrNull.id = notificationDao.insert(noticeOrNull).toInt()

        if(shouldSend) {
            sendNotification(noticeOrNull)
        }
    }

    /**
     * Pushes a system notification whether or not the app is in the foreground, and requires the
     * id to be set, which doForMaintenance does by inserting first.
     */
    private fun sendNotification(notification: Notification2) {
        NotificationHelper.notice(notification.title, notification.content ?: "", notification.id!!)
        postEvent(NoticeUpdatedEvent())
    }

    override fun cancelDelayedNotice(title: String, description: String, location: String) {
        localDelayNoticeSender.cancelDelayedNotice(title, description, location)
    }

    override fun cancelDelayedNotice(id: Long) {
        localDelayNoticeSender.cancelDelayedNotice(id)
    }

    /**
     * In the foreground, posts a MessageEvent that carries the optional detail and dismiss
     * actions. In the background, shows a system notification only when the profile has a notice
     * code, and the actions are dropped. With no notice code in the background, nothing is shown.
     */
    internal fun sendNotification(
        peripheral: PowerPeripheral,
        notification: Notification2,
        profile: MessageProfile,
        detailAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ) {
        if (isAppInForeground()) {
            postEvent(
                MessageEvent(
                    notification.id!!,
                    peripheral,
                    profile,
                    notification.title,
                    notification.content ?: "",
                    detailAction,
                    dismissAction
                )
            )
            postEvent(NoticeUpdatedEvent())
        } else if (profile.messageCodes.notice != null) {
            NotificationHelper.notice(
                notification.title,
                notification.content ?: "",
                notification.id!!
            )
            postEvent(NoticeUpdatedEvent())
        }
    }

    /**
     * Maps ENGINE_START to C-30 and ENGINE_STOP to C-31; any other event yields null and nothing
     * happens. These notices are not stored or deduplicated.
     */
    private fun doForEngineStatus(peripheral: PowerPeripheral, event: EngineEvent) {
        val errorCode = when (event) {
            EngineEvent.ENGINE_START -> "C-30"
            EngineEvent.ENGINE_STOP -> "C-31"
            else -> null
        }
        errorCode?.run {
            peripheral.engineProfile.messages[this]?.also { profile ->
                resolveMessage(peripheral, profile, this)?.apply {
                    sendNotification(
                        peripheral,
                        Notification2().also { message ->
                            message.title = this[0]
                            message.content = this[1]
                            message.deviceId = peripheral.deviceAddress
                            // this@run is the code string, whereas this inside apply refers to the
                            // resolved array.
                            message.generalCode = this@run
                            // Uses the time in milliseconds narrowed to Int, keeping the low 32
                            // bits, because no row is inserted to supply an id.
                            message.id = System.currentTimeMillis().toInt()
                        },
                        profile
                    )
                }
            }
        }
    }

    // A notice stored within the last 30 seconds only gets its date refreshed instead of running the action.
    private fun doIfNoSoon(notification: Notification2?, action: () -> Unit) {
        // Example: a stored notice last updated 10 s ago gets its date refreshed and the action is
        // skipped, while one updated 31 s ago, or no stored notice at all, runs the action.
        if (notification == null || System.currentTimeMillis() - notification.updateDate.time > 30_000) {
            action()
        } else {
            notification.updateDate = Date()
            notificationDao.update(notification)
        }
    }

    /**
     * Shows a MessageDialog tagged with its class name, so the fragment manager can find it by
     * that tag.
     */
    fun doNormalByModalDialog(
        fragmentManager: FragmentManager,
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener? = null
    ) {
        MessageDialog(null, title, message, listener, null)
            .show(fragmentManager, MessageDialog::class.java.name)
    }

    /**
     * Returns a three-element array of title, content and detail. The texts come from the internal
     * message code in the foreground and from the notice code in the background. It returns null
     * in the background when the profile has no notice code, and every caller then does nothing.
     */
    internal fun resolveMessage(
        peripheral: PowerPeripheral,
        profile: MessageProfile,
        code: String? = null
    ): Array<String>? {
        return if (isAppInForeground()) {
            profile.messageCodes.internal.run {
                arrayOf(
                    profile.getMessageTitle(this, peripheral.powerProfile),
                    profile.getMessageContent(this, peripheral.powerProfile),
                    profile.getMessageDetail(this, peripheral.powerProfile)
                )
            }
        } else {
            profile.messageCodes.notice?.run {
                arrayOf(
                    profile.getMessageTitle(this, peripheral.powerProfile),
                    profile.getMessageContent(this, peripheral.powerProfile),
                    profile.getMessageDetail(this, peripheral.powerProfile)
                )
            }
        }?.also {
            // Compared before the content is overwritten, so the detail follows the rewritten
            // content only if the two texts matched originally.
            val allEqual = it[1] == it[2]
            // A null code, or one starting with 'C', uses the format without a code. Any other
            // code, including an empty one (firstOrNull gives null, which is not 'C'), is appended
            // through the within-code format, next to the peripheral's display name.
            val message = if (code != null && code.firstOrNull() != 'C') {
                stringRes(
                    R.string.messages_push_format_content_within_code,
                    peripheral.displayName,
                    it[1],
                    code
                )
            } else {
                stringRes(R.string.messages_push_format_content_without_code, peripheral.displayName, it[1])
            }
            it[1] = message
            if(allEqual) {
                it[2] = message
            }
        }
    }

    /**
     * Scheduling is passed straight to the private LocalDelayNoticeSender.
     */
    override fun delayedSending(start: Date, end: Date, notice: Notification2): Long? =
        localDelayNoticeSender.delayedSending(start, end, notice)

    override fun delayedSendingRepeatEveryMonth(
        start: Date,
        end: Date,
        hour: Int,
        notice: Notification2
    ) = localDelayNoticeSender.delayedSendingRepeatEveryMonth(start, end, hour, notice)

    /**
     * Posts the event directly with id 0 and a fresh ERROR/DISMISS profile, whatever the
     * foreground state; nothing is stored.
     */
    fun doForBleConnectionTimeout(peripheral: PowerPeripheral) {
        postEvent(
            MessageEvent(
                0,
                peripheral,
                MessageProfile().also {
                    it.errorType = MessageProfile.ErrorType.ERROR
                    it.optionType = MessageProfile.OptionType.DISMISS
                },
                stringRes(R.string.message_bluetooth_connection_time_out_title),
                stringRes(R.string.message_bluetooth_connection_time_out_content),
                null,
                null
            )
        )
    }

    /**
     * For any event other than start or stop, only reason is used, so the event value itself is
     * ignored on that path.
     */
    fun doForBleNotice(peripheral: PowerPeripheral, event: EngineEvent, reason: ErrorReason) {
        when (event) {
            EngineEvent.ENGINE_START, EngineEvent.ENGINE_STOP -> doForEngineStatus(peripheral, event)
            else -> doForEngineError(peripheral, reason)
        }
    }

    /**
     * Deduplicates by device and code through findByDeviceAndMaintenance. It then stores the
     * notice under diagnosticCode and hands the caller's detail and dismiss actions to
     * sendNotification.
     */
    fun doForCustom(
        peripheral: PowerPeripheral,
        code: String,
        detailAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ) {
        doIfNoSoon(notificationDao.findByDeviceAndMaintenance(peripheral.deviceAddress, code)) {
            peripheral.engineProfile.messages[code]?.also { profile ->
                resolveMessage(peripheral, profile, code)?.apply {
                    Notification2().also { message ->
                        message.title = this[0]
                        message.content = this[1]
                        message.deviceId = peripheral.deviceAddress
                        message.diagnosticCode = code
                        message.id = notificationDao.insert(message).toInt()
                    }.also { message ->
                        sendNotification(peripheral, message, profile, detailAction, dismissAction)
                    }
                }
            }
        }
    }

    /**
     * Follows the same lookup, resolve and insert steps as doForCustom, but passes no actions.
     */
    fun doForDiagnostic(peripheral: PowerPeripheral, code: String) {
        doIfNoSoon(notificationDao.findByDeviceAndMaintenance(peripheral.deviceAddress, code)) {
            peripheral.engineProfile.messages[code]?.also { profile ->
                resolveMessage(peripheral, profile, code)?.apply {
                    // The stored notice keeps the detail text, the shown one the content text.
                    Notification2().also { message ->
                        message.title = this[0]
                        message.content = this[2]
                        message.deviceId = peripheral.deviceAddress
                        message.diagnosticCode = code
                        // The insert runs before the content is switched to the resolved content
                        // text, which is why the stored row holds the detail text.
                        message.id = notificationDao.insert(message).toInt()
                    }.also { message ->
                        message.content = this[1]
                        sendNotification(peripheral, message, profile)
                    }
                }
            }
        }
    }

    /**
     * Deduplicates by looking up the mapped code through findByDeviceAndTitle, then stores the
     * notice under generalCode rather than diagnosticCode.
     */
    fun doForEngineError(peripheral: PowerPeripheral, reason: ErrorReason) {
        pushEventMap[reason]?.run {
            doIfNoSoon(notificationDao.findByDeviceAndTitle(peripheral.deviceAddress, this)) {
                peripheral.engineProfile.messages[this]?.also { profile ->
                    resolveMessage(peripheral, profile, this)?.apply {
                        sendNotification(
                            peripheral,
                            Notification2().also { message ->
                                message.title = this[0]
                                message.content = this[1]
                                message.deviceId = peripheral.deviceAddress
                                message.generalCode = this@run
                                message.id = notificationDao.insert(message).toInt()
                            },
                            profile
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same direct, unstored ERROR/DISMISS event pattern as doForBleConnectionTimeout.
     */
    fun doForPasswordErrorOverLimit(peripheral: PowerPeripheral) {
        postEvent(
            MessageEvent(
                0,
                peripheral,
                MessageProfile().also {
                    it.errorType = MessageProfile.ErrorType.ERROR
                    it.optionType = MessageProfile.OptionType.DISMISS
                },
                stringRes(R.string.message_pwd_error_count_over_limit_title),
                stringRes(R.string.message_pwd_error_count_over_limit_content),
                null,
                null
            )
        )
    }

    /**
     * Fires for C-32 on every call without deduplication or storage, and uses a time-based id like
     * doForEngineStatus.
     */
    fun doForPeripheralDisconnect(peripheral: PowerPeripheral) {
        peripheral.engineProfile.messages["C-32"]?.also { profile ->
            resolveMessage(peripheral, profile, "C-32")?.apply {
                sendNotification(
                    peripheral,
                    Notification2().also { message ->
                        message.title = this[0]
                        message.content = this[1]
                        message.deviceId = peripheral.deviceAddress
                        message.generalCode = "C-32"
                        message.id = System.currentTimeMillis().toInt()
                    },
                    profile
                )
            }
        }
    }

    /**
     * Same as doForPeripheralDisconnect, but uses the C-33 message profile.
     */
    fun doForPeripheralRunning(peripheral: PowerPeripheral) {
        peripheral.engineProfile.messages["C-33"]?.also { profile ->
            resolveMessage(peripheral, profile, "C-33")?.apply {
                sendNotification(
                    peripheral,
                    Notification2().also { message ->
                        message.title = this[0]
                        message.content = this[1]
                        message.deviceId = peripheral.deviceAddress
                        message.generalCode = "C-33"
                        message.id = System.currentTimeMillis().toInt()
                    },
                    profile
                )
            }
        }
    }

    /**
     * Posts an unstored ERROR/DISMISS event with id 0, like the other connection messages.
     */
    fun doForUnhealthyBleConnection(peripheral: PowerPeripheral) {
        postEvent(
            MessageEvent(
                0,
                peripheral,
                MessageProfile().also {
                    it.errorType = MessageProfile.ErrorType.ERROR
                    it.optionType = MessageProfile.OptionType.DISMISS
                },
                stringRes(R.string.message_bluetooth_connection_unhealthy_title),
                stringRes(R.string.message_bluetooth_connection_unhealthy_content),
                null,
                null
            )
        )
    }
}
