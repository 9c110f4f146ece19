/*
 * Routes Bluetooth LE traffic between Android and an EventBus so peripheral state stays current
 * and follow-up events reach the rest of the app. Binding enables the adapter, registers this
 * service and PeripheralManager as subscribers, and returns a binder carrying a scan callback that
 * announces newly seen devices. GATT notifications, reads and writes arrive as events on the main
 * thread and are dispatched by characteristic UUID. Each branch updates fields of the
 * PowerPeripheral (drive status, voltage, unlock status, passwords, guest flag, frame number, data
 * drip state) before posting the events that depend on them. Diagnostic events are matched to
 * message tables and expanded bit by bit into notifications, and unbinding unregisters both
 * subscribers and shuts PeripheralManager down.
 */
package com.ralvivia.power.z44.service

import android.app.Service
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.ralvivia.power.z44.ble.CanDataDrip
import com.ralvivia.power.z44.ble.CanId
import com.ralvivia.power.z44.ble.ErrorAndWarningInformation
import com.ralvivia.power.z44.ble.GeneratorDataRequest
import com.ralvivia.power.z44.ble.GeneratorDataResponse
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.ble.UnlockStatus
import com.ralvivia.power.z44.ble.hasNotDiscovered
import com.ralvivia.power.z44.engine.CanDataDripStatus
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.engine.DriveStatus
import com.ralvivia.power.z44.engine.EngineEvent
import com.ralvivia.power.z44.engine.ErrorReason
import com.ralvivia.power.z44.engine.MaintenanceCenter
import com.ralvivia.power.z44.engine.NotificationCenter
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.combine2Bytes
import com.ralvivia.power.z44.utils.integerRes
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.unregisterSubscriber
import com.ralvivia.power.z44.utils.vibrateNormally
import com.ralvivia.power.z44.event.ScanFailedEvent
import com.ralvivia.power.z44.event.SecurityStateEvent
import com.ralvivia.power.z44.event.CheckMaintenanceEvent
import com.ralvivia.power.z44.event.ClearPasswordEvent
import com.ralvivia.power.z44.event.DisconnectEvent
import com.ralvivia.power.z44.event.DiscoveredEvent
import com.ralvivia.power.z44.event.EngineDiagnosticEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineStartEvent
import com.ralvivia.power.z44.event.EngineStopEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.GattChangeEvent
import com.ralvivia.power.z44.event.GattReadEvent
import com.ralvivia.power.z44.event.GattWriteEvent
import com.ralvivia.power.z44.event.GuestFlagChangedEvent
import com.ralvivia.power.z44.event.EngineFrameNumberWriteEvent
import com.ralvivia.power.z44.event.EngineControlSequenceReadEvent
import com.ralvivia.power.z44.event.EngineControlSequenceWriteEvent
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent
import com.ralvivia.power.z44.event.PeripheralCommandFailedEvent
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent
import com.ralvivia.power.z44.event.PasswordChangedEvent
import com.ralvivia.power.z44.event.PasswordResetEvent
import com.ralvivia.power.z44.event.DriveStatusChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The service receives data, info and status from external peripheral devices via BLE
 * and works while something is bound to it.
 */
class DeviceInteractiveService : Service() {
    init {
        ScanResultCallback()
    }

    /**
     * One LocalBinder per service instance, handed back by every onBind call.
     */
    val binder = LocalBinder()

    inner class ScanResultCallback : ScanCallback() {
        // Null results are dropped; only devices for which hasNotDiscovered returns true are
        // wrapped in a new PowerPeripheral and announced.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            result?.let {
                if (it.device.hasNotDiscovered()) {
                    val peripheral = PowerPeripheral(it.device)
                    DiscoveredEvent(peripheral).postEvent()
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
        }

        // The reported scan mode is the fixed SCAN_MODE_LOW_LATENCY constant, not a value read
        // from the scan that failed.
        override fun onScanFailed(errorCode: Int) {
            ScanFailedEvent(
                errorCode,
                ScanSettings.SCAN_MODE_LOW_LATENCY
            ).postEvent()
        }
    }

    /**
     * Turns the adapter on if it is off; when there is no adapter that step is skipped, but
     * subscribers are still registered and the binder is still returned.
     */
    override fun onBind(intent: Intent): IBinder {
        val bluetoothManager =
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        bluetoothAdapter?.let {
            if (!it.isEnabled) {
                it.enable()
            }

            it.bluetoothLeScanner
        }

        // This service and PeripheralManager are registered here and unregistered together in
        // onUnbind, so the handlers below run only between those two calls.
        registerSubscriber()
        // Register PeripheralManager as EventBus's Subscriber
        PeripheralManager.registerSubscriber()
        return binder
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckMaintenance(event: CheckMaintenanceEvent) {
        // Checks every peripheral in the history list; an empty history does nothing.
        for (peripheral in PeripheralManager.histories) {
            MaintenanceCenter.checkAndNotice(peripheral)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineDiagnostic(event: EngineDiagnosticEvent) {
        val peripheral = event.peripheral
        val profile = peripheral.engineProfile
        val model = peripheral.generatorModel
        val dataItem: DataItem = event.data.dataItem
        val canId: CanId? = event.canId
        val flags: IntArray = event.flags

        // Picks a message table for the flags. Z45A uses the errorAndWarnings entry for the CAN id
        // for both faults and warnings, while Z44J uses separate fault and warning arrays. A null
        // table skips reporting.
        when (dataItem) {
            DataItem.FAULT -> {
                (when (model) {
                    // Z45A diagnostics are expected to carry a CAN id; the !! throws
                    // NullPointerException when it is null.
                    GeneratorModel.Z45A -> profile.errorAndWarnings[canId!!]
                    GeneratorModel.Z44J -> profile.faults
                })?.let {
                    reportFlaggedDiagnostics(peripheral, flags, it)
                }
            }
            DataItem.WARNING -> {
                (when (model) {
                    GeneratorModel.Z45A -> profile.errorAndWarnings[canId!!]
                    GeneratorModel.Z44J -> profile.warnings
                })?.let {
                    reportFlaggedDiagnostics(peripheral, flags, it)
                }
            }
            // Engine hours trigger a maintenance check for this one peripheral only; every other
            // data item is ignored.
            DataItem.ENGINE_HOURS -> {
                MaintenanceCenter.checkAndNotice(peripheral)
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineStart(event: EngineStartEvent) {
        // These start and stop events are posted by onGattChange and onGattRead in this class, so
        // the service reacts to its own events.
        vibrateNormally()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineStop(event: EngineStopEvent) {
        vibrateNormally()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGattChange(event: GattChangeEvent) {
        Log.i(
            TAG,
            "---> Notification >> " +
                "UUID: ${event.uuid}, status: ${event.value} ")

        // Upper-casing with Locale.ROOT makes the match against the upper-case constants
        // independent of the device language; unknown UUIDs fall through and are ignored.
        val uuid = event.uuid.toString().uppercase(Locale.ROOT)
        val peripheral = event.peripheral
        when (uuid) {
            "066B0003-5D90-4939-A7BA-7B9222F53E81" -> {
                // Bytes: engine event, drive status, error reason, power voltage
                val engineEvent = (EngineEvent.Companion as EngineEvent.Companion).parse(event.value[0])
                val driveStatus = (DriveStatus.Companion as DriveStatus.Companion).parse(event.value[1])
                val errorReason = (ErrorReason.Companion as ErrorReason.Companion).parse(event.value[2])
                val powerVoltage = event.value[3]

                peripheral.driveStatus = driveStatus
                // The voltage byte is masked to read as unsigned 0..255, so a raw byte of -56
                // (0xC8) is stored as 200.
                peripheral.powerVoltage = powerVoltage.toInt() and 0xFF

                // Peripheral fields are updated before the event is posted, so subscribers already
                // see the new drive status. Start and stop here follow the engine event byte
                // directly, unlike onGattRead.
                DriveStatusChangeEvent(
                    peripheral,
                    engineEvent,
                    driveStatus,
                    errorReason
                ).postEvent()
                NotificationCenter.doForBleNotice(peripheral, engineEvent, errorReason)

                when (engineEvent) {
                    EngineEvent.ENGINE_START -> {
                        EngineStartEvent(peripheral).postEvent()
                    }
                    EngineEvent.ENGINE_STOP -> {
                        EngineStopEvent(peripheral).postEvent()
                    }
                    else -> {
                        // Nothing to do, for now
                    }
                }
            }

            "01B60005-875A-4C56-B8BF-5103CAFAEEC7" -> {
                // The value combine2Bytes derives with argument 3 selects the
                // ErrorAndWarningInformation entry, and the raw bytes go along with it to the
                // peripheral.
                val combinedValue = combine2Bytes(event.value, 3)

                val errorAndWarnings = (ErrorAndWarningInformation.Companion as ErrorAndWarningInformation.Companion).parse(combinedValue)

                peripheral.handleGeneratorDataResponse(errorAndWarnings, event.value)
            }

            "01B60003-875A-4C56-B8BF-5103CAFAEEC7" -> {
                // While the data drip is still INITIAL, the suspended command is consumed before
                // the response is handled; the DIAGNOSE write confirmation in onGattWrite consumes
                // it the same way.
                if (peripheral.canDataDripStatus == CanDataDripStatus.INITIAL) {
                    peripheral.consumeSuspendCommand()
                }
                // Same pattern as the neighbouring branches, but with a GeneratorDataResponse
                // parser and argument 4 for combine2Bytes.
                val rawValue = (GeneratorDataResponse.Companion as GeneratorDataResponse.Companion).parse(combine2Bytes(event.value, 4))
                peripheral.handleGeneratorDataResponse(rawValue, event.value)
            }

            "01B60004-875A-4C56-B8BF-5103CAFAEEC7" -> {
                val rawValue = (CanDataDrip.Companion as CanDataDrip.Companion).parse(combine2Bytes(event.value, 3))
                peripheral.handleGeneratorDataResponse(rawValue, event.value)
            }
        }
    }

    /**
     * Handles characteristic reads. Unlike notifications, engine start and stop are inferred here
     * from the change in drive status, and NotificationCenter is not called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGattRead(event: GattReadEvent) {
        when (event.uuid.toString().uppercase(Locale.getDefault())) {
            "066B0003-5D90-4939-A7BA-7B9222F53E81" -> {
                // A read with no value changes nothing and posts nothing.
                if (event.value == null) {
                    return
                }
                val peripheral = event.peripheral
                val engineEvent = (EngineEvent.Companion as EngineEvent.Companion).parse(event.value[0])
                val driveStatus = (DriveStatus.Companion as DriveStatus.Companion).parse(event.value[1])
                val errorReason = (ErrorReason.Companion as ErrorReason.Companion).parse(event.value[2])
                val powerVoltage = event.value[3]

                // The previous status must be taken before it is overwritten, because the start
                // and stop checks below compare old against new.
                val lastDriveStatus = peripheral.driveStatus
                peripheral.driveStatus = driveStatus
                peripheral.powerVoltage = powerVoltage.toInt() and 0xFF

                DriveStatusChangeEvent(peripheral, engineEvent, driveStatus, errorReason)
                    .postEvent()

                // STOPPING to DRIVING posts a start and DRIVING to STOPPING posts a stop. Any
                // other pair, including the same status read twice, posts neither.
                if (lastDriveStatus == DriveStatus.ENGINE_STOPPING &&
                    peripheral.driveStatus == DriveStatus.ENGINE_DRIVING) {
                    EngineStartEvent(peripheral).postEvent()
                } else if (lastDriveStatus == DriveStatus.ENGINE_DRIVING &&
                    peripheral.driveStatus == DriveStatus.ENGINE_STOPPING) {
                    EngineStopEvent(peripheral).postEvent()
                }
            }
            "066B0004-5D90-4939-A7BA-7B9222F53E81" -> if (event.status == BluetoothGatt.GATT_SUCCESS && event.value != null) EngineControlSequenceReadEvent(event.peripheral, event.value).postEvent() else PeripheralCommandFailedEvent(event.peripheral).postEvent()
            "066B0007-5D90-4939-A7BA-7B9222F53E81", "92CD0003-4F59-4599-A73C-C92C4AC7AADE" -> {
                // The guest flag is true only when the first byte equals 1. A null value keeps the
                // old flag, yet GuestFlagChangedEvent is still posted.
                val peripheral = event.peripheral
                event.value?.let {
                    peripheral.guestFlag = it[0].toInt() == 1
                }

                GuestFlagChangedEvent(peripheral).postEvent()
            }
            "066B0005-5D90-4939-A7BA-7B9222F53E81", "92CD0007-4F59-4599-A73C-C92C4AC7AADE" -> {
                val peripheral = event.peripheral
                // Read status decides the unlock state: success means unlocked, READ_NOT_PERMITTED
                // means the password was refused, and any other status counts as not unlocked.
                val unlockStatus = when (event.status) {
                    BluetoothGatt.GATT_SUCCESS -> UnlockStatus.UNLOCK_OK
                    BluetoothGatt.GATT_READ_NOT_PERMITTED -> UnlockStatus.UNLOCK_FAILED
                    else -> UnlockStatus.NOT_UNLOCK
                }

                // On success the value holds the frame number. Every zero byte is skipped,
                // wherever it sits, so 0x41 0x42 0x00 0x00 yields "AB". An empty result leaves the
                // stored frame number unchanged.
                if (event.status == BluetoothGatt.GATT_SUCCESS) {
                    val sb = StringBuilder()
                    event.value?.let {
                        for (ch in it) {
                            if (ch.toInt() != 0) {
                                sb.append(ch.toChar())
                            }
                        }
                    }

                    if (sb.isNotEmpty()) {
                        peripheral.frameNumber = sb.toString()
                    }
                }

                val lastUnlockStatus = peripheral.unlockStatus
                peripheral.unlockStatus = unlockStatus

                // EngineUnlockEvent fires only on the transition into UNLOCK_OK, so repeated
                // successful reads do not repeat it.
                if (lastUnlockStatus != UnlockStatus.UNLOCK_OK &&
                    unlockStatus == UnlockStatus.UNLOCK_OK) {
                    EngineUnlockEvent(peripheral).postEvent()
                }

                if (unlockStatus == UnlockStatus.UNLOCK_FAILED) {
                    EnginePasswordErrorEvent(peripheral).postEvent()
                    // The refusal counts for the permission last tried; past the limit the notice is raised.
                    val errors = if (peripheral.lastUnlockPermission == Permission.GUEST) ++peripheral.guestPwdErrorCount else ++peripheral.ownerPwdErrorCount
                    // The comparison is strict: with a limit of 5 the sixth refusal is the first
                    // to notify, and later refusals notify again because the counters are not
                    // reset here.
                    if (errors > integerRes(R.integer.max_count_password_error)) NotificationCenter.doForPasswordErrorOverLimit(peripheral)
                }
                // Posted on every read that ends in NOT_UNLOCK, with no transition check.
                if (unlockStatus == UnlockStatus.NOT_UNLOCK) EngineUnlockErrorEvent(peripheral).postEvent()
            }
        }
    }

    /**
     * Handles write confirmations, dispatched by UUID just like reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGattWrite(event: GattWriteEvent) {
        val uuid = event.uuid.toString().uppercase(Locale.getDefault())
        val peripheral = event.peripheral
        when (uuid) {
            "92CD0003-4F59-4599-A73C-C92C4AC7AADE", "066B0007-5D90-4939-A7BA-7B9222F53E81" -> {
                // Only successful writes change stored passwords. Byte 0 is a header and the rest
                // is the password with zero bytes dropped, so 0x21 '1' '2' '3' '4' 0x00 stores
                // guest password "1234" with guestFlag true.
                event.value.let {
                    if (event.status == BluetoothGatt.GATT_SUCCESS) {
                        val sb = StringBuilder()
                        // A one-byte value gives an empty slice and so an empty password string.
                        it.sliceArray(1..it.lastIndex).let { password ->
                            for (ch in password) {
                                if (ch.toInt() != 0) {
                                    sb.append(ch.toChar())
                                }
                            }
                        }
                        // The upper nibble of byte 0 selects whose password was written: 0x10
                        // owner, 0x20 guest, whose bit 0 keeps guest use open. Any other value
                        // leaves both passwords unchanged.
                        when (it[0].toInt() and 0xF0) {
                            0x10 -> {
                                peripheral.ownerPassword = sb.toString()
                                PasswordChangedEvent(peripheral, Permission.OWNER)
                                    .postEvent()
                            }
                            0x20 -> {
                                peripheral.guestPassword = sb.toString()
                                peripheral.guestFlag = it[0].toInt() and 0x01 == 0x01
                                PasswordChangedEvent(peripheral, Permission.GUEST)
                                    .postEvent()
                            }
                        }
                    }
                }
            }
            "066B0004-5D90-4939-A7BA-7B9222F53E81" -> if (event.status == BluetoothGatt.GATT_SUCCESS) EngineControlSequenceWriteEvent(peripheral).postEvent() else PeripheralCommandFailedEvent(peripheral).postEvent()
            "066B0006-5D90-4939-A7BA-7B9222F53E81", "92CD0002-4F59-4599-A73C-C92C4AC7AADE" -> {
                // The all-zero trial write sent after connecting ends the trail instead.
                if (event.value[0].toInt() == 0x00) { PeripheralTrailFinishEvent(peripheral, event.status == BluetoothGatt.GATT_SUCCESS).postEvent(); return }
                // Once the all-zero case has returned, a successful write of 0x03 starts a
                // password reset, any other first byte triggers a frame number read, and failed
                // writes do nothing.
                if (event.status == BluetoothGatt.GATT_SUCCESS) {
                    if (event.value[0].toInt() == 0x03) {
                        peripheral.resetPassword()
                    } else {
                        peripheral.readFrameNumber()
                    }
                }
            }
            "066B0005-5D90-4939-A7BA-7B9222F53E81", "92CD0007-4F59-4599-A73C-C92C4AC7AADE" -> {
                // Posted for every frame number write, whatever its status.
                EngineFrameNumberWriteEvent(peripheral).postEvent()
            }
            "B4EF0005-62D2-483C-8293-119E2A99A82B", "92CD0004-4F59-4599-A73C-C92C4AC7AADE" -> {
                // An empty value is ignored. First byte 0x01 posts ClearPasswordEvent regardless
                // of status. First byte 0x03 reports reset success on GATT_SUCCESS and refusal on
                // WRITE_NOT_PERMITTED, and any other status posts nothing.
                event.value.let {
                    if (it.isNotEmpty()) {
                        when (it[0].toInt()) {
                            0x01 -> {
                                ClearPasswordEvent(peripheral).postEvent()
                            }
                            0x03 -> {
                                if (event.status == BluetoothGatt.GATT_SUCCESS) {
                                    PasswordResetEvent(peripheral, true).postEvent()
                                } else if (event.status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
                                    PasswordResetEvent(peripheral, false).postEvent()
                                }
                            }
                        }
                    }
                }
            }
            "066B0002-5D90-4939-A7BA-7B9222F53E81" -> {
                // Only an exact one-byte value matches, since contentEquals compares the whole
                // array: [0x00] reports false and [0x01] reports true, while [0x01, 0x00] or any
                // other value posts nothing.
                if (event.status == BluetoothGatt.GATT_SUCCESS) {
                    if (event.value.contentEquals(byteArrayOf(0x00))) {
                        SecurityStateEvent(peripheral, false).postEvent()
                    }
                    if (event.value.contentEquals(byteArrayOf(0x01))) {
                        SecurityStateEvent(peripheral, true).postEvent()
                    }
                }
            }
            "01B60002-875A-4C56-B8BF-5103CAFAEEC7" -> {
                // Failed command writes leave the drip state untouched.
                if (event.status != BluetoothGatt.GATT_SUCCESS) {
                    return
                }
                // The first written byte names the command that was confirmed. Start and stop
                // switch the peripheral's data drip state, and DIAGNOSE releases the suspended
                // command.
                val judge_num = (GeneratorDataRequest.CommandJudgement.Companion as GeneratorDataRequest.CommandJudgement.Companion).parse(event.value[0])
                when (judge_num) {
                    GeneratorDataRequest.CommandJudgement.START_NOTIFICATION -> {
                        peripheral.canDataDripStarted()
                    }
                    GeneratorDataRequest.CommandJudgement.STOP_NOTIFICATION -> {
                        peripheral.canDataDripStopped()
                    }

                    GeneratorDataRequest.CommandJudgement.DIAGNOSE -> {
                        peripheral.consumeSuspendCommand()
                    }
                    else -> {
                        // Nothing to do for other or unknown commands
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralDisconnect(event: DisconnectEvent) {
        // Every disconnect is passed to NotificationCenter, with no filtering by peripheral.
        NotificationCenter.doForPeripheralDisconnect(event.peripheral)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Unregistration mirrors onBind, and PeripheralManager is shut down only after it stops
        // receiving events. The result is the Service default.
        unregisterSubscriber()
        PeripheralManager.unregisterSubscriber()
        PeripheralManager.shutdown()
        return super.onUnbind(intent)
    }

    /**
     * Each binder builds its own ScanResultCallback, whose results are posted through this
     * service's event handlers.
     */
    inner class LocalBinder : Binder() { val scanCallback: ScanCallback = ScanResultCallback() }

    companion object {
        /**
         * Log tag used for notification traces.
         */
        private const val TAG = "DeviceInteractiveService"

        /**
         * Reports one notification per set flag bit that has a message. With flags [0x05] the bits
         * are 00000101, so messages[5] and messages[7] are reported if the array is long enough.
         * With [0x80, 0x01] positions 0 and 15 are reported. Only the low 8 bits of each int are
         * examined.
         */
        fun reportFlaggedDiagnostics(
            peripheral: PowerPeripheral,
            flags: IntArray,
            messages: Array<String>
        ) {
            // An empty table returns before any bits are expanded.
            if (messages.isEmpty()) {
                return
            }
            // Expand each flag byte into 8 bits, most significant bit first;
            // a set bit at position n reports messages[n]
            var bitflags = BooleanArray(flags.size * 8)
            var bitvalue: Int
            var i = 0
            flags.forEach {
                bitvalue = it
                bitflags[i++] = bitvalue and 0x80 == 0x80
                bitflags[i++] = bitvalue and 0x40 == 0x40
                bitflags[i++] = bitvalue and 0x20 == 0x20
                bitflags[i++] = bitvalue and 0x10 == 0x10
                bitflags[i++] = bitvalue and 0x08 == 0x08
                bitflags[i++] = bitvalue and 0x04 == 0x04
                bitflags[i++] = bitvalue and 0x02 == 0x02
                bitflags[i++] = bitvalue and 0x01 == 0x01
            }

            i = 0
            var index = 0

            // i and index advance together, so index always equals the bit position. Set bits past
            // the end of messages are skipped rather than wrapped.
            while (i < bitflags.size) {
                if (bitflags[i] && index < messages.size) {
                    NotificationCenter.doForDiagnostic(
                        peripheral,
                        messages[index]
                    )
                }
                i++
                index++
            }
        }
    }
}
