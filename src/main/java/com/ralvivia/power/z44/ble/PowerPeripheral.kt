/*
 * Drives one BLE generator unit as a GATT client. It connects, subscribes to indications, and
 * turns each read, write and notification enable into an RwExecution in rwQueue, which runs one
 * entry at a time on the main thread and advances from the GATT callbacks, a PERIOD_BLE_IO delay
 * and a timeout check. Diagnostic values arrive two ways: Z44J replies are assembled from
 * diagnostic response frames for DataItems rotated through commandQueue, while Z45A generator data
 * frames come in through handleGeneratorDataResponse. Both feed resolveDiagnosticResponse, which
 * updates fields and posts EngineDiagnosticEvent. On Z45A, unit commands wait in
 * suspendCommandQueue while the CAN data drip runs, the drip is stopped, the actions are consumed,
 * and then the drip restarts.
 */
package com.ralvivia.power.z44.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Looper
import android.util.Log
import com.ralvivia.power.z44.UserProfile
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.engine.CanDataDripStatus
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.engine.DiagnosticCommand
import com.ralvivia.power.z44.engine.DriveStatus
import com.ralvivia.power.z44.engine.EngineEvent
import com.ralvivia.power.z44.engine.EngineProfile
import com.ralvivia.power.z44.engine.EngineProfiles
import com.ralvivia.power.z44.engine.ErrorReason
import com.ralvivia.power.z44.engine.MaintenanceCenter
import com.ralvivia.power.z44.engine.NotificationCenter
import com.ralvivia.power.z44.engine.PowerProfile
import com.ralvivia.power.z44.engine.PowerProfiles
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.utils.PERIOD_BLE_IO
import com.ralvivia.power.z44.utils.TIME_OUT_BLE_CONNECTION
import com.ralvivia.power.z44.utils.TIME_OUT_ENGINE_COMMAND
import com.ralvivia.power.z44.utils.add
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.setupTimer
import com.ralvivia.power.z44.utils.shutdown
import com.ralvivia.power.z44.event.ChangePasswordResultEvent
import com.ralvivia.power.z44.event.GattChangeEvent
import com.ralvivia.power.z44.event.GattReadEvent
import com.ralvivia.power.z44.event.GattWriteEvent
import com.ralvivia.power.z44.event.PeripheralConnectFailedEvent
import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent
import com.ralvivia.power.z44.event.EngineDiagnosticEvent
import com.ralvivia.power.z44.event.DisconnectEvent
import com.ralvivia.power.z44.event.EngineStartEvent
import com.ralvivia.power.z44.event.GeneratorDataRequestFailureEvent
import com.ralvivia.power.z44.event.EngineStopCommandTimeoutEvent
import com.ralvivia.power.z44.event.EngineStopEvent
import com.ralvivia.power.z44.event.GeneratorDataResponseTimeoutEvent
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.maintenance.entity.Maintenance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvivia.power.z44.event.DriveStatusChangeEvent
import util.ArrayUtils
import util.StringUtils
import resolvers.EngineUnitResolvers
import java.util.LinkedList
import java.util.Queue
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * BLE peripheral unit
 */
open class PowerPeripheral : BluetoothGattCallback {

    /**
     * GATT client, set when the link reports connected and closed and cleared on disconnect or
     * forceDisconnect. Every read, write and subscribe does nothing while it is null.
     */
    @Transient
    private var bleGatt: BluetoothGatt? = null
    /**
     * Armed by connect() and shut down as soon as the link reports connected or drops.
     */
    @Transient
    private var connectionTimer: Timer? = null
    /**
     * On Z44J it posts ensureRwStreamWork every 100 ms while connected, so an entry whose callback
     * never came is retried once it expires. Other models get an idle Timer.
     */
    @Transient
    private var monitorTimer: Timer? = null
    /**
     * Built from the discovered services. Each command method silently does nothing until it
     * exists.
     */
    @Transient
    var bleGattProfile: BluetoothGattProfile? = null
    @Transient
    var unreadCount: Int = 0
    /**
     * Last engine event dispatched by updateDriveStatus, and a repeat of it is dropped. Because it
     * starts at ENGINE_STOP, a first stop report after connecting posts nothing.
     */
    @Transient
    var oldEngineEvent = EngineEvent.ENGINE_STOP
    /**
     * Armed for 5000 ms by startFuncCommandResponseTimer and stopped when an engine stop is
     * reported or the stop request fails.
     */
    @Transient
    private var funcCommandResponseTimer: Timer? = null
    /**
     * Armed for 4000 ms by startGeneDataResponseTimer for a STOP_ENGINE command.
     */
    @Transient
    private var geneDataResponseTimer: Timer? = null
    /**
     * Count handed to suspendCommandQueue.add together with the Z45A stop command in turnOff.
     */
    @Transient
    private val tryCountTurnOff = 4
    /**
     * Count handed to suspendCommandQueue.add together with the eco on and off commands.
     */
    @Transient
    private val tryCountSwitchEco = 2
    /**
     * Chooses between the Z44J and Z45A paths throughout. applyProfile overwrites it from the
     * power profile.
     */
    @Transient
    var generatorModel: GeneratorModel = GeneratorModel.Z44J
    /**
     * Lower bound passed to calcDisplayResult for output current. Only applyAmpsSpec sets it, and
     * only on Z45A, so elsewhere it stays 0.
     */
    @Transient
    private var ampsLowerLimit: Float = 0F

    constructor() : super()

    /**
     * Assigning device runs its setter, which fills name, address and profiles through init.
     */
    constructor(device: BluetoothDevice) : this() {
        this.device = device
        init(device)
    }

    /**
     * Entries that were sent but not yet answered. The read and write callbacks remove them, and
     * checkCommandTimeout acts only on an entry still listed, so a timer that fires after the
     * reply does nothing.
     */
    @Transient
    private val waitingResponseCommands: MutableList<RwExecution> = LinkedList()
    /**
     * The single GATT read or write in flight. rwCharacteristicInternal starts no other entry
     * until a callback clears this or its isExpired turns true.
     */
    @Transient
    private var rwExecution: RwExecution? = null
    /**
     * Pending GATT operations: urgent ones go to the head and the others to the tail. It is a
     * plain LinkedList, so the code touches it only on the main thread.
     */
    @Transient
    private var rwQueue: LinkedList<RwExecution> = LinkedList()
    @Transient
    private var rwStreamEnable = true

    /**
     * Diagnostic read being assembled, or null when idle. The Z44J refresh timer thread and the
     * main thread both read and replace it.
     */
    @Volatile
    @Transient
    private var execution: CommandExecution? = null

    /**
     * DataItems waiting for a diagnostic read. Timer tasks and main-thread code both change it,
     * and duplicates can occur because only offerDiagnosisItemToQueue checks for them.
     */
    @Volatile
    @Transient
    private var commandQueue: Queue<DataItem> = ConcurrentLinkedDeque()

    /**
     * Z45A indicate descriptors still to subscribe during connection setup, drained one per
     * onDescriptorWrite.
     */
    @Transient
    private var descriptorQueue: Queue<BluetoothGattDescriptor> = ConcurrentLinkedDeque()

    /**
     * INITIAL and STOPPED let Z45A commands run at once. RUNNING makes canExecuteImmediately defer
     * them and stop the drip first.
     */
    @Transient
    var canDataDripStatus: CanDataDripStatus = CanDataDripStatus.INITIAL

    /**
     * Actions deferred until the drip stops. consumeSuspendCommand runs them one per call and
     * restarts the drip once the queue is empty.
     */
    @Transient
    private val suspendCommandQueue: Queue<() -> Unit> = ConcurrentLinkedDeque()

    var lastUnlockTimestamp: Long = 0
    @Transient
    var ownerPwdErrorCount: Int = 0
    @Transient
    var guestPwdErrorCount: Int = 0

    //  Members --------------------------------------------------------

    lateinit var deviceName: String
    lateinit var deviceAddress: String
    /**
     * Assigned only in applyProfile, so it stays uninitialized for an unsupported device name, and
     * any read of it then throws.
     */
    @Transient
    lateinit var engineProfile: EngineProfile
    lateinit var productName: String
    @Transient
    var maintenances: List<Maintenance> = ArrayList()

    // region  plain bean
    @Transient
    var device: BluetoothDevice? = null
        set(value) {
            // A null device stores null but leaves the name, address and profiles as they were.
            field = value
            value?.let {
                init(it)
            }
        }
    @Transient
    var fuelLevel: Float? = null
    var frameNumber: String? = null
        set(value) {
            // Null is ignored and keeps the previous value. A non-blank number selects the profile
            // from the text before the first delimiter, so "ABC-123" applies "ABC".
            value?.let {
                field = it

                val frameNumbers = arrayOf(it)
                if (frameNumbers.isNotEmpty() && !StringUtils.isBlank(frameNumbers[0])) {
                    applyProfile(it.split(FRAME_NUMBER_DELIMITERS)[0])
                }
            }
        }
    @Transient
    var candidateFrameNumber: String? = null
    @Transient
    var nominalFrequency: Int? = null
    /**
     * Set by applyProfile only for supported types. initialize() applies it again to rebuild the
     * profiles.
     */
    var frameType: String? = null
    @Transient
    var inAutoConnectMode: Boolean = false
    @Transient
    var giveUpAutoConnectMode: Boolean = false

    /**
     * Lock-mode state is local: the methods that change it save it with
     * PeripheralManager.saveHistories and send nothing to the unit.
     */
    var passwordLockMode: Boolean = false
    var nickname: String? = null
    /**
     * A value above 1 appends "-N" to displayName.
     */
    var indexSuffix: Int = 0
    var guestFlag: Boolean = false
    var guestPassword: String? = null
    /**
     * Last OWNER or GUEST unlock, used by unlockWithMemory. RESET unlocks never change it.
     */
    var lastUnlockPermission: Permission = Permission.OWNER
    /**
     * Last voltage setting reported by the unit. applyProfile keeps it so it can apply its amp
     * limits to a newly chosen profile.
     */
    private var outputVoltageSetting: OutputVoltageSetting? = null

    var ownerPassword: String = "00000000"
    var lockModePassword: String = "00000000"

    /**
     * Updated from ENGINE_HOURS replies. When the previous value is -1, the next reply
     * re-registers the peripheral with MaintenanceCenter.
     */
    var engineHours: Int = 0
    @Transient
    var ecoSwitchStatus: Boolean = false

    @Transient
    var outputCurrent: Float = 0F
    @Transient
    var outputPower: Int = 0

    /**
     * Holds -1 when every reported int was 0xFF.
     */
    @Transient
    var fuelRemains: Float = 0F
    @Transient
    var fuelRemainsLevel: Int = 0

    /**
     * Receives the Z44J fuel level display values and holds a reference back to this peripheral.
     */
    @Transient
    var fuelLevelStableMeter = FuelLevelStableMeter(this)
    var powerVoltage: Int = 0

    /**
     * Reset to NOT_UNLOCK on every disconnect and on forceDisconnect.
     */
    @Transient
    var unlockStatus: UnlockStatus = UnlockStatus.NOT_UNLOCK
    /**
     * Stays UN_KNOWN until a supported frame type is applied, and resolveDiagnosticResponse
     * reports to Crashlytics while it does.
     */
    @Transient
    var powerProfile: PowerProfile = (PowerProfile.Companion as PowerProfile.Companion).getUN_KNOWN()

    /**
     * Set from ECU status frames in updateDriveStatus. While it is ENGINE_STOPPING,
     * offerDiagnosisItemToQueue queues nothing.
     */
    @Transient
    var driveStatus = DriveStatus.ENGINE_STOPPING
    // endregion

    val isWorking get() = driveStatus == DriveStatus.ENGINE_DRIVING
    val isResting get() = driveStatus == DriveStatus.ENGINE_STOPPING

    /**
     * True between enableDiagnostic and disableDiagnostic. The refresh tasks check it on every
     * run, and diagnosticManually is refused while it is set.
     */
    private var isDiagnosticEnable: Boolean = false
    @Transient
    private var refreshTimer: Timer? = null

    /**
     * Queues one item for reading and, if no read is active, starts the next one. For example,
     * OUTPUT_CURRENT while the display unit is VA is not queued, but an idle execution still
     * starts whatever was already waiting.
     */
    fun offerDiagnosisItemToQueue(dataItem: DataItem) {

        var itemEnable = !isResting
        if (commandQueue.contains(dataItem)) {
            itemEnable = false
        }

        // In VA mode current is not read, and in AMP mode power is not read when the profile has
        // an amp dashboard spec, so only the unit shown gets polled.
        if (DataItem.OUTPUT_CURRENT == dataItem) {
            if (userProfile.displayUnit == UserProfile.DisplayUnit.VA) {
                itemEnable = false
            }
        }
        if (DataItem.OUTPUT_POWER == dataItem) {
            if (userProfile.displayUnit == UserProfile.DisplayUnit.AMP && powerProfile.ampDashboardSpec != null) {
                itemEnable = false
            }
        }

        // Items that have no command in this engine profile are never queued.
        if (itemEnable && dataItem in engineProfile.commands) {
            commandQueue.offer(dataItem)
        }
        // Runs even when nothing was added, so an expired execution is replaced by the next queued
        // read.
        if (execution == null || execution!!.isExpired) {
            diagnoseNextItem()
        }
    }

    /**
     * Takes the head of commandQueue and reads its first dataNo. An item with no command is
     * dropped, and nothing else is tried in this call.
     */
    private fun diagnoseNextItem() {
        if (this.isMissing) return
        commandQueue.poll()?.let {
            engineProfile.commands[it]?.let {
                val command = it
                // A fresh execution starts at dataNoIndex 0 with empty data and response buffers.
                execution = CommandExecution(
                    command, IntArray(0), ByteArray(0), 0
                )
                requestReadDataOfGroup(execution!!)
            }
        }
    }

    /**
     * Reads a single item on demand and replaces any execution in progress. It does nothing while
     * periodic diagnostics are enabled.
     */
    fun diagnosticManually(dataItem: DataItem) {
        if (isDiagnosticEnable) return
        engineProfile.commands[dataItem]?.let {
            execution = CommandExecution(it, IntArray(0), ByteArray(0), 0)
            requestReadDataOfGroup(execution!!)
        }
    }

    /**
     * Builds a READ_1 request for the command's group and the dataNo at the current index and
     * appends it to rwQueue as a normal write. The reply comes back as diagnostic response
     * notices, which handleDiagnosticNotice handles. Nothing is sent while bleGattProfile is null.
     */
    private fun requestReadDataOfGroup(execution: CommandExecution) {
        val group: Char = execution.command.group
        val dataNo: String = execution.command.dataNo[execution.dataNoIndex]
        Log.i(
            LOG_TAG,
            ">>> Read [" + execution.command.dataItem + "] Group: " + group + ", dataNo: " + dataNo
        )
        val cmd: ByteArray = DiagnosticHelper.resolveReadCommand(
            group,
            dataNo,
            DiagnosticHelper.Function.READ_1
        )
        bleGattProfile?.let {
            this.write(
                it.diagnosticCommandChar,
                cmd
            )
        }

    }


    /**
     * Called on the main thread after a GATT callback. trigger decides whether that callback
     * advances the RW stream.
     */
    private fun proceed(characteristic: BluetoothGattCharacteristic, bleRespNotice: Int) {
        ensureMainThread()
        if (trigger(characteristic, bleRespNotice)) proceed()
    }

    /**
     * Schedules executeNextRwCommand PERIOD_BLE_IO later so operations are spaced apart. With an
     * empty queue the stream rests until the next enqueue calls ensureRwStreamWork.
     */
    private fun proceed() {
        ensureMainThread()
        val next: RwExecution? = rwQueue.peekFirst()
        if (next != null) {
            globalHandler.postDelayed(
                { executeNextRwCommand() },
                PERIOD_BLE_IO
            )
        }
    }


    /**
     * A write acknowledgment on the diagnostic command characteristic does not advance the stream;
     * the response notice that follows does, through onCharacteristicChanged. The write callback
     * has already cleared rwExecution, so a later ensureRwStreamWork call can also start the next
     * entry. Every other read, write or notice returns true.
     */
    private fun trigger(characteristic: BluetoothGattCharacteristic, bleRespNotice: Int): Boolean {
        if (bleRespNotice == BLE_RESP_WRITE && characteristic.uuid == BluetoothGattProfile.DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID) {
            return false
        }
        return true
    }

    /**
     * Retrieve relative engines and populate our fields
     *
     * @param device the discovered bluetooth device
     */
    private fun init(device: BluetoothDevice) {
        // An unsupported name keeps productName as the raw name with the UN_KNOWN power profile,
        // and leaves engineProfile and generatorModel as they were.
        this.deviceName = device.name ?: ""
        this.deviceAddress = device.address
        if (supportPeripheral(deviceName)) {
            applyProfile(deviceName)
        } else {
            productName = deviceName
            powerProfile = (PowerProfile.Companion as PowerProfile.Companion).getUN_KNOWN()
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Unsupported frame type " + deviceName))
        }
    }

    /**
     * Applies frameType again to rebuild powerProfile, engineProfile and generatorModel. A null
     * frameType is only reported to Crashlytics and changes nothing.
     */
    fun initialize() {
        if (null == this.frameType) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("frameType is null"))
        }
        this.frameType?.let {
            this.applyProfile(it)
        }
    }

    /**
     * The order matters: engineProfile is looked up from the new powerProfile and generatorModel
     * is read from it. The stored voltage setting is applied last because it edits the new
     * profile's ampDashboardSpec.
     */
    private fun applyProfile(frameType: String) {
        if (supportPeripheral(frameType)) {
            this.frameType = frameType
            productName = frameTypeToProductName(frameType)
            powerProfile =
                PowerProfiles.INSTANCE.getByFrameType(frameType)
            engineProfile =
                EngineProfiles.INSTANCE.getByEngineProfile(powerProfile)
            generatorModel = powerProfile.generatorModel
            outputVoltageSetting?.let {
                applyAmpsSpec(it)
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Unsupported frame type " + frameType))
        }
    }

    /**
     * Only Z45A with an amp dashboard spec changes anything. The spec object of powerProfile is
     * edited in place, and in every branch max equals danger. A setting outside the four listed
     * leaves both the spec and ampsLowerLimit unchanged.
     */
    private fun applyAmpsSpec(outputVoltageSetting: OutputVoltageSetting) {

        when (generatorModel) {
            GeneratorModel.Z45A -> {
                powerProfile.ampDashboardSpec?.let {
                    when (outputVoltageSetting) {

                        OutputVoltageSetting.OUTPUT_100V -> {
                            it.max = 32f
                            it.warning = 26f
                            it.danger = 32f
                            it.inc = 4
                            ampsLowerLimit = 0.5f
                        }
                        OutputVoltageSetting.OUTPUT_120V -> {
                            it.max = 26.67f
                            it.warning = 21.67f
                            it.danger = 26.67f
                            it.inc = 2
                            ampsLowerLimit = 0.42f
                        }
                        OutputVoltageSetting.OUTPUT_220V -> {
                            it.max = 14.55f
                            it.warning = 11.82f
                            it.danger = 14.55f
                            it.inc = 1
                            ampsLowerLimit = 0.23f
                        }
                        OutputVoltageSetting.OUTPUT_230V -> {
                            it.max = 13.91f
                            it.warning = 11.3f
                            it.danger = 13.91f
                            it.inc = 1
                            ampsLowerLimit = 0.22f
                        }
                        else -> {}
                    }
                }
            }
            else -> {}
        }
    }


    /**
     * Collects the frames of one diagnostic reply into execution.respBuff. On the last frame it
     * validates the reply, decodes one value into dataBuff, and then either requests the next
     * dataNo or resolves and posts the finished command. A notice that arrives with no execution
     * is ignored.
     */
    private fun handleDiagnosticNotice(characteristic: BluetoothGattCharacteristic) {
        val notice = characteristic.value
        val execution = this.execution ?: return
        // A notice of 4 bytes or fewer abandons the read by clearing execution, so the next
        // refresh tick or offer starts another item.
        if (notice == null || notice.size <= 4) {
            this.execution = null
            Log.e(LOG_TAG, ">>> Error: Diagnostic response data error[01].")
            return
        }
        val head: Byte = notice.get(0)
        // The head byte is dropped and the rest appended, so a multi-frame reply is joined in
        // arrival order.
        val responseCommand: ByteArray = notice.copyOfRange(1, notice.size)
        execution.respBuff = ArrayUtils.concatBytes(execution.respBuff, *responseCommand)
        // The highest bit of the head marks the last frame of a response
        if ((head.toInt() and 0x7F.inv()).toByte() == 0x80.toByte()) {
            // Example: head 0x83 masks to 0x80 and completes the reply, while head 0x03 masks to 0
            // and waits for more frames. A reply that fails validation returns with execution and
            // its buffer as they are.
            if (!DiagnosticHelper.validate(
                    execution.command,
                    execution.dataNoIndex,
                    execution.respBuff
                )
            ) {
                Log.e(LOG_TAG, ">>> Error: Diagnostic response data error[02].")
                return
            }
            execution.refreshOptTime()
            // The value is the two characters at respBuff positions 5 and 6; for example, '1' and
            // 'F' give "1F".
            val value: String = execution.respBuff.get(5).toInt().toChar()
                .toString() + "" + execution.respBuff.get(6).toInt().toChar()
            // The response buffer is emptied so the reply for the next dataNo starts clean.
            execution.respBuff = ByteArray(0)
            try {
                // MACHINE_CODE keeps both characters as codes, so 'A','B' becomes (65 shl 8) + 66
                // = 0x4142. Every other item parses the pair as hex, so "1F" becomes 31. A pair
                // that is not hex throws, and the catch abandons the read.
                if (execution.command.dataItem === DataItem.MACHINE_CODE) {
                    execution.dataBuff = ArrayUtils.appendInt(
                        execution.dataBuff,
                        (value[0].code shl 8) + value[1].code
                    )
                } else {
                    execution.dataBuff = ArrayUtils.appendInt(
                        execution.dataBuff, value.toInt(16)
                    )
                }
            } catch (e: Exception) {
                this.execution = null
                Log.e(LOG_TAG, e.message, e)
                return
            }

            // Once every dataNo of the command has been read, the collected ints are resolved and
            // posted, the execution is cleared, and the next queued item starts. Otherwise the
            // index advances and the next dataNo is requested on the same execution.
            if (execution.dataComplete) {
                val duckResult: Any = resolveDiagnosticResponse(
                    execution.command, execution.dataBuff
                )
                postEvent(
                    EngineDiagnosticEvent(
                        this, execution.command, duckResult, execution.dataBuff, null
                    )
                )
                execution.clear()
                diagnoseNextItem()
            } else {
                this.execution?.let {
                    it.dataNoIndex++
                    requestReadDataOfGroup(it)
                }
            }
        }
    }


    /**
     * Converts the int array with the resolver keyed by the profile's engine unit name and stores
     * the value in the matching field. The returned object becomes the posted payload:
     * OUTPUT_POWER, FUEL_REMAINS and ECO_SWITCH_STATUS return Unit, OUTPUT_VOLTAGE_SETTING returns
     * 0, and unlisted items return the first int.
     */
    private fun resolveDiagnosticResponse(command: DiagnosticCommand, isArr: IntArray): Any {
        val engineUnitName = powerProfile.engineUnitName

        var result: Any = Unit

        if (powerProfile == (PowerProfile.Companion as PowerProfile.Companion).getUN_KNOWN()) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Unknown profile"))
        }

        when (command.dataItem) {
            DataItem.MACHINE_CODE -> {
                // Reverses the packing done in handleDiagnosticNotice: 0x4142 yields 'A' and then
                // 'B', so each int adds two characters.
                val sb: StringBuilder = StringBuilder()
                val psz = isArr.size
                for (i in 0 until psz) {
                    sb.append((isArr[i] and 0xFF00 shr 8).toChar())
                    sb.append((isArr[i] and 0x00FF shr 0).toChar())
                }
                result = sb.toString()
            }

            DataItem.OUTPUT_POWER -> {
                val pow = EngineUnitResolvers.outputPowerResolvers[engineUnitName]?.invoke(isArr) as Int
                this.outputPower = command.calcDisplayResult(pow)
            }

            DataItem.FUEL_LEVEL -> {
                val level = EngineUnitResolvers.fuelLevelResolvers[engineUnitName]?.invoke(isArr)

                // All bytes of 0xFF mean that no value is available
                var backToOff = true
                // An empty array leaves backToOff true, so it also counts as no value.
                isArr.forEach {
                    backToOff = backToOff and (it == 0xFF)
                }
                if (!backToOff) {
                    // Z45A stores the resolved level directly. Z44J does not write fuelLevel here
                    // and sends its display value to fuelLevelStableMeter instead.
                    when (generatorModel) {
                        GeneratorModel.Z45A -> {
                            this.fuelLevel = level as Float
                        }
                        GeneratorModel.Z44J -> {
                            val display = command.calcDisplayResult(level as Float)
                            fuelLevelStableMeter.onUpdateMeter(display)
                        }
                    }
                }
                result = level!!
            }
            DataItem.ENGINE_HOURS -> {
                val previousHours = this.engineHours
                val hours = EngineUnitResolvers.engineHoursResolvers[engineUnitName]?.invoke(isArr) as Int
                result = hours
                this.engineHours = hours

                // Only a transition from -1 re-registers with MaintenanceCenter; later updates do
                // not.
                if (-1 == previousHours) {
                    MaintenanceCenter.registerAgain(this)
                }
            }
            DataItem.FUEL_REMAINS -> {
                val fr = EngineUnitResolvers.fuelRemainsResolvers[engineUnitName]?.invoke(isArr) as Float

                var backToOff = true
                isArr.forEach {
                    backToOff = backToOff and (it == 0xFF)
                }

                // For example, [255, 255] stores -1.0 whatever the resolver returned.
                this.fuelRemains = if (backToOff) -1.0f else fr
            }

            DataItem.OUTPUT_CURRENT -> {
                val current = EngineUnitResolvers.outputCurrentResolvers[engineUnitName]?.invoke(isArr) as Float
                result = current
                // ampsLowerLimit from applyAmpsSpec is passed along, so Z45A current depends on
                // the voltage setting reported earlier.
                this.outputCurrent = command.calcDisplayResult(current, ampsLowerLimit)
            }


            DataItem.POWER_VOLTAGE -> {
                val voltage = EngineUnitResolvers.powerVoltageResolvers[engineUnitName]?.invoke(isArr) as Int
                result = voltage
                this.powerVoltage = voltage
            }

            DataItem.FUEL_REMAINS_LEVEL -> {
                val remainsLevel = EngineUnitResolvers.fuelRemainsLevelResolvers[engineUnitName]?.invoke(isArr) as Int
                result = remainsLevel
                this.fuelRemainsLevel = remainsLevel
            }

            DataItem.OUTPUT_VOLTAGE_SETTING -> {
                // A voltage setting report adjusts the amp limits before any later current reading
                // is resolved.
                updateAmpsSpec(isArr)
                result = 0
            }

            DataItem.ECO_SWITCH_STATUS -> {
                this.ecoSwitchStatus = EngineUnitResolvers.ecoSwitchResolvers[engineUnitName]?.invoke(isArr) as Boolean
            }

            else -> result = isArr[0]
        }

        return result
    }

    /**
     * Ensure this job is executed in main thread
     */
    private fun ensureMainThread() {
        // Compares loopers, so any thread without the main looper, such as a Timer or binder
        // thread, gets an exception.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw Exception("It must be executed in main thread.")
        }
    }

    /**
     * Enter Gatt of the peripheral
     */
    @SuppressLint("MissingPermission")
    fun connect() {

        // autoConnect is true, so the system keeps trying in the background. The timer ends the
        // attempt and posts BleConnectionTimeoutEvent unless onConnectionStateChange shuts it down
        // first.
        device?.apply {
            this.connectGatt(app, true, this@PowerPeripheral, BluetoothDevice.TRANSPORT_LE)
        }
        this.connectionTimer =
            setupTimer(TIME_OUT_BLE_CONNECTION) {
                try {
                    bleGatt?.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                postEvent(
                    BleConnectionTimeoutEvent(this)
                )
            }
    }

    /**
     * Release Gatt
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Only requests the disconnect. Cleanup happens when onConnectionStateChange reports
        // STATE_DISCONNECTED.
        bleGatt?.disconnect()
    }

    /**
     * Check if this peripheral is still alive
     *
     * @return true for still alive, false for lost
     */
    val isAlive: Boolean
        get() = connectStatus === ConnectStatus.CONNECTING

    /**
     * diagnoseNextItem skips reading while this is true.
     */
    val isMissing: Boolean
        get() = !isAlive

    /**
     * Runs protectTime after an entry is sent. Only an entry still in waitingResponseCommands
     * counts as timed out, and removing it turns a second check into a no-op. The direction
     * reported is READ when the entry carried no data and WRITE otherwise. rwExecution is not
     * cleared here; the stream moves on once that entry's isExpired turns true.
     */
    private fun checkCommandTimeout(execution: RwExecution) {
        ensureMainThread()
        if (waitingResponseCommands.remove(execution)) {
            val s =  ">>>>>>>>>>>>>>> RW TIME OUT - ${execution.char.uuid}"
            println(s)

            execution.char.value
            // A password change also reports a timeout as a failed ChangePasswordResultEvent.
            // Every timeout is posted as an EngineCommandTimeoutEvent.
            val isChangePassword = ChangePasswordResultEvent.isChangePassword(execution.char)
            if (isChangePassword) {
                postEvent(ChangePasswordResultEvent(this, false))
            }

            run {
                postEvent(
                    EngineCommandTimeoutEvent(
                        this,
                        execution.char.uuid,
                        if (null == execution.data) BLE_RESP_READ else BLE_RESP_WRITE
                    )
                )
            }
        }
    }

    /**
     * Posts to globalHandler so that rwQueue is changed there, then puts the write at the head.
     * Two urgent calls therefore run newest first.
     */
    fun writeUrgently(characteristic: BluetoothGattCharacteristic?, data: ByteArray) {
        characteristic?.let {
            globalHandler.post {
                rwQueue.addFirst(RwExecution(it, data, false)) // add urgent to first
                ensureRwStreamWork()
            }
        }
    }

    /**
     * Appended at the tail, behind everything already queued.
     */
    private fun read(characteristic: BluetoothGattCharacteristic?) {
        characteristic?.let {
            globalHandler.post {
                rwQueue.addLast(RwExecution(it, null, false))
                ensureRwStreamWork()
            }
        }
    }

    /**
     * Same as writeUrgently but queues a read, marked by null data.
     */
    private fun readUrgently(characteristic: BluetoothGattCharacteristic?) {
        characteristic?.let {
            globalHandler.post {
                rwQueue.addFirst(RwExecution(it, null, false)) // add urgent to first
                ensureRwStreamWork()
            }
        }
    }


    private fun write(characteristic: BluetoothGattCharacteristic?, data: ByteArray) {
        characteristic?.let {
            globalHandler.post {
                rwQueue.addLast(RwExecution(it, data, false)) // normal add to last
                ensureRwStreamWork()
            }
        }
    }

    /**
     * Re-enable the stream if RW stream is locked which caused by UNKNOWN issue.
     */
    internal fun ensureRwStreamWork() {
        // Starts the stream only when nothing is in flight or the in-flight entry has expired.
        // Otherwise the pending callback calls proceed itself.
        ensureMainThread()
        if (rwExecution == null || rwExecution!!.isExpired) {
            proceed()
        }
    }

    /**
     * Enable notification function of the special Gatt characteristic
     *
     * @param characteristic characteristic
     */
    @SuppressLint("MissingPermission")
    private fun enableNotification(characteristic: BluetoothGattCharacteristic?) {
        // Enables local notification and writes ENABLE_NOTIFICATION_VALUE to the characteristic's
        // first descriptor, directly on the GATT rather than through rwQueue.
        characteristic?.run {
            bleGatt?.let {
                it.setCharacteristicNotification(characteristic, true)
                val descriptor: BluetoothGattDescriptor? = characteristic.descriptors
                    .firstOrNull()
                    ?.apply {
                        this.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    }
                it.writeDescriptor(descriptor)
            }
        }
    }

    //  Power commands ---------------------------------------------------

    /**
     * Reset all devices' password
     */
    fun resetPassword() {
        // Writes operation code 0x03. Z45A uses its bt unit characteristic and, when the drip is
        // running, waits for it to stop.
        bleGattProfile?.let {
            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    this.writeUrgently(it.unitOperationChar, byteArrayOf(0x03))
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        this.writeUrgently(it.btUnitUnitOperationChar, byteArrayOf(0x03))
                    }
                }
            }
        }
    }

    /**
     * Turn on generator engine
     */
    fun turnOn() {
        // Writes 0x01 urgently on both models without checking the drip status.
        bleGattProfile?.let {
            writeUrgently(it.engineControlChar, byteArrayOf(0x01))
        }
    }

    /**
     * Turn off generator engine
     */
    fun turnOff() {
        // Z44J writes 0x00 directly. Z45A queues the stop command in suspendCommandQueue and then
        // consumes it. With the drip running, the consume call is itself deferred, and the stop
        // write goes out once canDataDripStopped runs.
        bleGattProfile?.let {
            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    this.writeUrgently(it.engineControlChar, byteArrayOf(0x00))
                }
                GeneratorModel.Z45A -> {
                    // Queue the stop command once per retry
                    suspendCommandQueue.add(tryCountTurnOff) {
                        writeUrgently(it.generatorDataRequestChar, EngineStopCommand.INSTANCE.param)
                    }
                    canExecuteImmediately {
                        consumeSuspendCommand()
                    }
                }
            }
        }
    }

    /**
     * Uses the same deferral as the Z45A stop command with EcoOnCommand, whatever the model.
     */
    fun turnOnEcoThrottle() {

        bleGattProfile?.let {
            suspendCommandQueue.add(tryCountSwitchEco) {
                writeUrgently(it.generatorDataRequestChar, EcoOnCommand.INSTANCE.param)
            }

            canExecuteImmediately {
                consumeSuspendCommand()
            }
        }
    }

    /**
     * Mirror of turnOnEcoThrottle with EcoOffCommand.
     */
    fun turnOffEcoThrottle() {
        bleGattProfile?.let {
            suspendCommandQueue.add(tryCountSwitchEco) {
                writeUrgently(it.generatorDataRequestChar, EcoOffCommand.INSTANCE.param)
            }

            canExecuteImmediately {
                consumeSuspendCommand()
            }
        }
    }

    /**
     * Write control sequence data into Gatt
     *
     * @param profile results of power profile
     */
    fun writeControlSequence(profile: PowerProfile) {
        // Sends the profile's controlSequence bytes urgently to the control sequence configuration
        // characteristic.
        bleGattProfile?.let {
            writeUrgently(it.controlSeqConfigChar, profile.controlSequence)
        }
    }

    /**
     * Retrieve control sequence data from Gatt
     */
    fun readControlSequence() {
        // The read result arrives as GattReadEvent.
        bleGattProfile?.let {
            readUrgently(it.controlSeqConfigChar)
        }
    }

    /**
     * Read drive status of generator
     */
    fun readDriveStatus() {
        bleGattProfile?.let {
            readUrgently(it.engineDriveStatusChar)
        }
    }

    /**
     * Enable notification function of engine status
     */
    @SuppressLint("MissingPermission")
    fun subscribeDriveStatus() {
        // Writes the descriptor straight away and bypasses rwQueue. onServicesDiscovered spaces it
        // apart from the diagnostic subscription.
        bleGattProfile?.let {
            subscribe(it.engineDriveStatusDesc)
        }
    }

    /**
     * Enable notification function of diagnostic responses
     */
    fun subscribeDiagnostic() {
        bleGattProfile?.let {
            subscribe(it.diagnosticResponseDesc)
        }
    }

    /**
     * Set notification of special Gatt profile
     *
     * @param descriptor Gatt profile
     */
    @SuppressLint("MissingPermission")
    private fun subscribe(descriptor: BluetoothGattDescriptor?) {
        // Enables local notification on the descriptor's characteristic and writes
        // ENABLE_INDICATION_VALUE. With a null descriptor or no GATT nothing is written, so no
        // onDescriptorWrite follows to continue the Z45A chain.
        descriptor?.let {
            bleGatt?.let {
                it.setCharacteristicNotification(descriptor.characteristic, true)
                descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                it.writeDescriptor(descriptor)
            }
        }
    }

    /**
     * Read car frame number from Gatt profile
     */
    fun readFrameNumber() {
        // A normal tail read, unlike most commands here. The value comes back as GattReadEvent.
        bleGattProfile?.let {
            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    read(it.frameNumberChar)
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        read(it.btUnitFrameNumberChar)
                    }
                }
            }
        }
    }

    /**
     * Write car frame number to Gatt profile
     *
     * @param frameNumber frame number
     */
    fun writeFrameNumber(frameNumber: String) {
        bleGattProfile?.let {
            // Each character becomes the low byte of its code. For example, "AB" becomes 0x41 0x42
            // followed by the padding, seven bytes in all.
            var data: ByteArray = frameNumber.map { it.code.toByte() }.toByteArray()

            // Pad with a space and four zero bytes
            data = ArrayUtils.concatBytes(
                data,
                ' '.code.toByte(),
                0x00,
                0x00,
                0x00,
                0x00
            )
            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    writeUrgently(it.frameNumberChar, data)
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        writeUrgently(it.btUnitFrameNumberChar, data)
                    }
                }
            }
        }
    }

    /**
     * Reads the change-password characteristic urgently. Z45A uses its bt unit variant behind the
     * drip check.
     */
    fun readGuestValidity() {
        bleGattProfile?.let {
            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    readUrgently(it.changePasswordChar)
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        readUrgently(it.btUnitChangePasswordChar)
                    }
                }
            }
        }
    }

    /**
     * Sends the stored guest password again with the status bit clear, so byte 0 is 0x20;
     * openGuestValidity sets the bit, giving 0x21.
     */
    fun closeGuestValidity() {
        changePassword(
            this.guestPassword ?: "00000000", Permission.GUEST, false
        )
    }

    fun openGuestValidity() {
        changePassword(
            this.guestPassword ?: "00000000", Permission.GUEST, true
        )
    }

    /**
     * Local only; nothing is written to the unit.
     */
    fun disablePasswordLockMode() {
        passwordLockMode = false
        PeripheralManager.saveHistories()
    }

    fun enablePasswordLockMode() {
        passwordLockMode = true
        PeripheralManager.saveHistories()
    }

    fun changeLockModePassword(password: String) {
        lockModePassword = password
        PeripheralManager.saveHistories()
    }

    /**
     * Builds a 9-byte frame. Byte 0 is 0x10 for OWNER and 0x20 for any other permission, plus 0x01
     * when status is true, and bytes 1 onward hold the character codes of the compatible password,
     * with unused trailing bytes left 0. The result arrives as ChangePasswordResultEvent from the
     * write callback or the timeout check.
     */
    fun changePassword(
        newPassword: String,
        permission: Permission = Permission.OWNER,
        status: Boolean = false
    ) {
        val compatiblePassword: String = BleSpec.INSTANCE.toCompatiblePassword(newPassword)

        bleGattProfile?.let {
            var data = ByteArray(9)

            // data bytes order
            if (permission === Permission.OWNER) {
                data[0] = 0x10.toByte()
            } else {
                data[0] = 0x20.toByte()
                if (status) {
                    data[0] = (data[0].toInt() or 0x01).toByte()
                }
            }

            val psz = compatiblePassword.length
            for (i in 1..psz) {
                data[i] = compatiblePassword[i - 1].code.toByte()
            }

            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    writeUrgently(it.changePasswordChar, data)
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        writeUrgently(it.btUnitChangePasswordChar, data)
                    }
                }

            }


        }
    }

    /**
     * Unlock generator with special permission of password
     *
     * @param password   password string
     * @param permission permission value
     */
    fun unlock(password: String = "00000000", permission: Permission = Permission.OWNER) {
        // Byte 0 carries the permission: 0x01 for OWNER, 0x02 for GUEST and 0x03 for RESET.
        val comPwd: String = BleSpec.INSTANCE.toCompatiblePassword(password)
        var data: ByteArray = ByteArray(9)
        data[0] = when (permission) {
            Permission.OWNER -> 0x01
            Permission.GUEST -> 0x02
            Permission.RESET -> 0x03
        }.toByte()

        if (Permission.RESET == permission) {
            // Use 3 bytes if options is "Reset"
            val pss: Int = Integer.parseInt(comPwd, 16)
            data[1] = (pss and 0xff0000 ushr 0x10).toByte()
            data[2] = (pss and 0x00ff00 ushr 0x08).toByte()
            data[3] = (pss and 0x0000ff ushr 0x00).toByte()
        } else {
            // Use special password bytes number if options is not "Reset"
            val psx = comPwd.length
            for (i in 1..psx) {
                data[i] = comPwd[i - 1].code.toByte()
            }
        }

        // Unlike most commands, the write joins the tail of rwQueue, behind queued diagnostic
        // reads.
        bleGattProfile?.let {
            if (permission != Permission.RESET) {
                this.lastUnlockPermission = permission
            }

            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    write(it.unlockProtectChar, data)
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        write(it.btUnitUnlockProtectChar, data)
                    }
                }

            }
        }
    }

    /**
     * RESET has no stored password, so it falls back to the default string.
     */
    fun unlockWithMemory() {
        var password: String? = null
        when (lastUnlockPermission) {
            Permission.GUEST -> {
                password = guestPassword
            }
            Permission.OWNER -> {
                password = ownerPassword
            }
            else -> {}
        }
        unlock(password ?: "00000000", lastUnlockPermission)
    }

    //  Setter & Getter --------------------------------------------------------

    val displayName: String get() {
        // For example, simpleName "Gen" with indexSuffix 2 gives "Gen-2", while 0 or 1 gives
        // "Gen".
        return if (indexSuffix > 1) simpleName + "-" + indexSuffix else simpleName
    }

    val simpleName: String get() {
        return nickname ?: productName
    }

    /**
     * Returns 0 when fuelLevel is null. Z44J divides the level by 19.2, and Z45A first divides by
     * 1000 and then by 4.7; both scale to percent and truncate.
     */
    fun transformFuelLevelToRatio(): Int {
        var realLevel = 0
        fuelLevel?.let {

            var levelRatio = 0f
            var maxFuelLevel = 0f

            when (generatorModel) {
                GeneratorModel.Z44J -> {
                    maxFuelLevel = 19.2f
                    levelRatio = it
                }
                GeneratorModel.Z45A -> {
                    maxFuelLevel = 4.7f
                    levelRatio = it / 1000f
                }
            }

            // Examples: Z44J 9.6 gives 50, Z45A 2350 gives 2.35 / 4.7 * 100 = 50, and Z44J 9.5
            // gives 49.47, which truncates to 49.
            realLevel = (levelRatio / maxFuelLevel * 100).toInt()


        }
        return realLevel
    }

    /**
     * Obtain current fuel level of generator to confirm that if has enough fuel
     *
     * @return true when the fuel level is low
     */
    fun isFuelLevelLow(): Boolean {
        // Z44J compares fuelLevel, and a null level counts as not low. Z45A compares
        // fuelRemainsLevel, which starts at 0 and so reads as low until a level arrives.
        when (generatorModel) {
            GeneratorModel.Z44J -> {
                fuelLevel?.let {
                    return it <= 4.7
                }
            }
            GeneratorModel.Z45A -> {
                if (fuelRemainsLevel <= 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Obtain current fuel level of generator to confirm that if has enough fuel
     *
     * @return true when the fuel level is high
     */
    fun isFuelLevelHigh(): Boolean {
        // Z44J needs fuelLevel of at least 16.2 and Z45A needs fuelRemainsLevel of at least 17; a
        // null Z44J level counts as not high.
        when (generatorModel) {
            GeneratorModel.Z44J -> {
                fuelLevel?.let {
                    return it >= 16.2
                }
            }
            GeneratorModel.Z45A -> {
                if (fuelRemainsLevel >= 17) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Apply the engine mode reported by the ECU and dispatch the resulting engine event
     *
     * @param isArr unsigned bytes of the ECU status frame
     */
    private fun updateDriveStatus(isArr: IntArray) {

        // The first int of the frame picks the EngineMode, which yields both the drive status and
        // the event. driveStatus is stored even when the event is a repeat and nothing is posted.
        val mode: EngineMode = (EngineMode.Companion as EngineMode.Companion).parse(isArr[0].toByte())
        this.driveStatus = mode.toDriveStatus()
        val event: EngineEvent = mode.toEngineEvent()

        // Skip duplicated engine events
        // region
        if (event == this.oldEngineEvent) {
            return
        }
        // endregion

        postEvent(
            DriveStatusChangeEvent(
                this, event, this.driveStatus, ErrorReason.NO_ERROR
            )
        )

        // NotificationCenter runs in a later main-thread pass, after the events above have been
        // posted.
        globalHandler.post {
            NotificationCenter.doForBleNotice(this, event, ErrorReason.NO_ERROR)
        }

        when (event) {
            EngineEvent.ENGINE_START -> {
                postEvent(EngineStartEvent(this))
            }
            EngineEvent.ENGINE_STOP -> {
                // A reported stop ends the wait armed by startFuncCommandResponseTimer.
                stopFuncCommandResponseTimer()
                postEvent(EngineStopEvent(this))
            }
            else -> {}
        }
        this.oldEngineEvent = event
    }


    /**
     * When the first byte does not parse, the setting and limits stay unchanged. The limits are
     * applied before the setting is stored.
     */
    private fun updateAmpsSpec(isArr: IntArray) {
        val spec: OutputVoltageSetting? =
            (OutputVoltageSetting.Companion as OutputVoltageSetting.Companion).parse(isArr[0].toByte())
        if (spec != null) {
            applyAmpsSpec(spec)
            this.outputVoltageSetting = spec
        }
    }


    /**
     * Owned by PeripheralManager rather than stored here.
     */
    val connectStatus: ConnectStatus
        get() = PeripheralManager.getConnectStatus(this)

    /**
     * GATT callbacks run on a binder thread, so work that touches main-thread state is posted to
     * globalHandler.
     */
    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        if (BluetoothGatt.STATE_CONNECTED == newState) {
            bleGatt = gatt
            // discoverServices leads to onServicesDiscovered, which builds bleGattProfile and
            // subscribes.
            gatt?.discoverServices()
            globalHandler.post {
                connectionTimer?.let {
                    shutdown(it)
                }
                connectionTimer = null
            }
            // Any previous monitor timer is shut down first so that reconnects do not stack
            // timers.
            monitorTimer?.let {
                shutdown(it)
            }
            if (generatorModel == GeneratorModel.Z44J) {
                monitorTimer = Timer().apply {

                    this.schedule(object : TimerTask() {
                        override fun run() {
                            globalHandler.post { ensureRwStreamWork() }
                        }
                    }, 100, 100)
                }
            } else {
                monitorTimer = Timer()
            }
        }

        if (BluetoothGatt.STATE_DISCONNECTED == newState) {
            // Closing releases the GATT client, and all timers, diagnostics and the unlock state
            // are reset before DisconnectEvent.
            bleGatt?.close()
            monitorTimer?.let {
                shutdown(it)
            }
            monitorTimer = null
            this.bleGatt = null
            connectionTimer?.let {
                shutdown(it)
            }
            this.connectionTimer = null
            // The stop calls shut the response timers down, and destroyResponseTimer then drops
            // both references so the next stop command can arm new ones.
            stopGeneDataResponseTimer()
            stopFuncCommandResponseTimer()
            destroyResponseTimer()
            disableDiagnostic()

            this.unlockStatus = UnlockStatus.NOT_UNLOCK

            postEvent(
                DisconnectEvent(this)
            )
        }

        // Checked separately from newState, so one callback can post both DisconnectEvent and
        // PeripheralConnectFailedEvent.
        if (BluetoothGatt.GATT_FAILURE == status) {
            postEvent(
                PeripheralConnectFailedEvent(this)
            )
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        // A failed discovery does nothing: bleGattProfile stays as before and no connect event is
        // posted.
        if (BluetoothGatt.GATT_SUCCESS == status) {
            gatt?.let {
                bleGattProfile = BluetoothGattProfile(it)
            }

            // The coroutine lets the Z44J steps be spaced with delay without blocking the callback
            // thread.
            GlobalScope.launch {
                when (generatorModel) {
                    GeneratorModel.Z44J -> {

                        // PeripheralConnectEvent follows the two fixed delays and does not wait
                        // for either descriptor write to be acknowledged.
                        subscribeDriveStatus()
                        delay(PERIOD_BLE_IO * 2)
                        subscribeDiagnostic()
                        delay(PERIOD_BLE_IO * 2)
                        postEvent(
                            PeripheralConnectEvent(this@PowerPeripheral)
                        )
                    }
                    GeneratorModel.Z45A -> {
                        bleGattProfile?.let {
                            // Z45A descriptors are subscribed one at a time. onDescriptorWrite
                            // continues the chain and posts PeripheralConnectEvent after the last one.
                            descriptorQueue = ConcurrentLinkedDeque(it.z45AIndicateDescriptors)
                            subscribe(descriptorQueue.poll())
                        }
                    }

                }

            }
        }
    }

    /**
     * Only Z45A continues here. The next descriptor is subscribed whatever status reports, and an
     * empty queue ends setup with PeripheralConnectEvent.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        if (generatorModel != GeneratorModel.Z45A) return
        if (isAlive) return
        // Subscribe the indicate descriptors one after another
        val next: BluetoothGattDescriptor? = descriptorQueue.poll()
        if (next != null) {
            subscribe(next)
        } else {
            postEvent(PeripheralConnectEvent(this))
        }
    }

    /**
     * Handle the result of a characteristic read
     *
     * @param gatt           gatt instance
     * @param characteristic characteristic
     * @param status         status success code of gatt operation
     */

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Handled on the main thread. The in-flight entry is released and removed from the waiting
        // list, the value is posted as GattReadEvent, and the stream advances. A UUID that differs
        // from the awaited one is only logged, and the awaited entry is released anyway.
        globalHandler.post {
            rwExecution?.let {
                if (characteristic.uuid != it.char.uuid) {
                    println("-----------------------")
                    println("READ")
                    println("等待的命令：${it.char.uuid}")
                    println("收到的命令：${characteristic.uuid}")
                    println("-----------------------")
                }
                waitingResponseCommands.remove(it)
            }
            rwExecution = null
            postEvent(
                GattReadEvent(
                    this, characteristic.uuid, status, characteristic.value
                )
            )
            proceed(characteristic, BLE_RESP_READ)
            BleSpec
                .INSTANCE.debug(
                    characteristic.uuid, BLE_RESP_READ, status
                )
        }
    }


    /**
     * Handle the result of a characteristic write
     *
     * @param gatt           gatt instance
     * @param characteristic characteristic
     * @param status         status success code of gatt operation
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Same release and advance as a read. The write acknowledgment on the diagnostic command
        // characteristic then leaves the advance to the response notice, through trigger.
        globalHandler.post {
            rwExecution?.let {
                if (characteristic.uuid != it.char.uuid) {
                    println("-----------------------")
                    println("WRITE")
                    println("等待的命令：${it.char.uuid}")
                    println("收到的命令：${characteristic.uuid}")
                    println("-----------------------")
                }
                waitingResponseCommands.remove(it)
            }

            rwExecution = null

            // The success flag comes from the acknowledgment alone; status reaches only
            // GattWriteEvent.
            val isChangePassword = ChangePasswordResultEvent.isChangePassword(characteristic)
            if (isChangePassword) {
                postEvent(ChangePasswordResultEvent(this, true))
            }

            // Password writes are also reported through ChangePasswordResultEvent. A write
            // posts an event only when the characteristic holds a value.
            if (characteristic.value != null) {
                postEvent(
                    GattWriteEvent(
                        this, characteristic.uuid, status, characteristic.value
                    )
                )
            }

            proceed(characteristic, BLE_RESP_WRITE)
            BleSpec
                .INSTANCE.debug(characteristic.uuid, BLE_RESP_WRITE, status)
        }
    }

    /**
     * Notification of characteristic changes
     *
     * @param gatt           gatt instance
     * @param characteristic characteristic
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {

        // Diagnostic responses are handled on the main thread because they touch the RW stream and
        // execution. Every other notification is posted as GattChangeEvent straight from the
        // callback thread.
        val uuid = characteristic.uuid
        val notice = characteristic.value

        when (uuid) {
            BluetoothGattProfile.DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID -> {
                globalHandler.post {
                    proceed(characteristic, BLE_RESP_NOTICE)
                    handleDiagnosticNotice(characteristic)
                }
            }
            else -> {
                postEvent(
                    GattChangeEvent(this, uuid, notice)
                )
            }
        }
    }

    /**
     * Target of the delayed post from proceed. The queue may have emptied in the meantime, for
     * example through disableDiagnostic, so it is checked again.
     */
    private fun executeNextRwCommand() {
        ensureMainThread() // RW stream must be controlled in main thread to ensure safety
        if (rwQueue.peekFirst() != null) {
            rwCharacteristicInternal()
        }
    }

    /**
     * Sends the head of rwQueue unless an unexpired entry is still in flight. Reads and writes
     * become the new rwExecution, join the waiting list, and get a timeout check; notification
     * entries only enable notifications.
     */
    private fun rwCharacteristicInternal() {
        ensureMainThread()

        this.rwExecution?.let {
            // If current incomplete command is expired, retry to execute next command
            if (!it.isExpired) return
        }

        // The entry is polled before bleGatt is checked, so with no GATT it leaves the queue
        // unsent.
        val rw: RwExecution = rwQueue.poll() ?: return
        bleGatt?.let { gatt ->
            val isBonded = {
                gatt.device.bondState == BluetoothDevice.BOND_BONDED
            }

            if (!rw.isNotification) {
                if (null == rw.data) {
                    gatt.readCharacteristic(rw.char)
                } else {
                    // The payload stays in the entry until this point, so several queued writes to
                    // one characteristic each send their own bytes.
                    rw.char.value = rw.data
                    BleSpec.INSTANCE.debug2(rw.char.uuid, BLE_RESP_WRITE, 0)
                    gatt.writeCharacteristic(rw.char)
                }
                this.rwExecution = rw
                rw.startTime = System.currentTimeMillis()
                waitingResponseCommands.add(rw)

                // Unbonded links wait four times TIME_OUT_ENGINE_COMMAND before
                // checkCommandTimeout runs.
                val protectTime =
                    if (isBonded()) TIME_OUT_ENGINE_COMMAND else TIME_OUT_ENGINE_COMMAND * 4

                globalHandler.postDelayed(
                    { checkCommandTimeout(rw) }, protectTime
                )
            } else {
                // A notification entry sets no rwExecution and no timeout, so the stream does not
                // wait for it. The next entry starts on the next proceed or ensureRwStreamWork.
                enableNotification(rw.char)
            }
        }
    }

    /**
     * Start refreshing diagnostic data
     */
    fun enableDiagnostic() {

        // Turns periodic diagnostics on and drops any current execution. Z44J gets a refresh
        // timer, and Z45A registers status commands or restarts the drip, depending on the drip
        // status.
        isDiagnosticEnable = true

        rwStreamEnable = true

        execution = null

        when (generatorModel) {
            GeneratorModel.Z44J -> {
                // A running refresh timer means Z44J diagnostics are already on, so commandQueue
                // is left as it is.
                if (refreshTimer != null) return

                commandQueue.clear()
                commandQueue.add(DataItem.FUEL_LEVEL)
                commandQueue.add(DataItem.ENGINE_HOURS)
                commandQueue.add(DataItem.FUEL_REMAINS)

                // Refresh engine data every 500ms
                refreshTimer = Timer().apply {

                    // Every 500 ms, when no read is active, the head item is moved to the tail and
                    // read. For example, [FUEL_LEVEL, ENGINE_HOURS, FUEL_REMAINS] reads FUEL_LEVEL
                    // and becomes [ENGINE_HOURS, FUEL_REMAINS, FUEL_LEVEL].
                    this.schedule(object : TimerTask() {
                        override fun run() {
                            if (!isDiagnosticEnable) return
                            if (null == execution || execution!!.isExpired) {
                                commandQueue.poll()?.run {
                                    commandQueue.offer(this) // poll and the offer. loop.

                                    execution = CommandExecution(
                                        engineProfile.commands[this]!!, IntArray(0), ByteArray(0), 0
                                    )
                                    requestReadDataOfGroup(execution!!)
                                }
                            }
                        }
                    }, PERIOD_BLE_IO * 2, TASK_PERIOD_EAGER)

                    // Every 10 s the three core items are appended again, so they get extra turns
                    // next to the items offered through offerDiagnosisItemToQueue.
                    this.schedule(object : TimerTask() {
                        override fun run() {
                            if (!isDiagnosticEnable) return
                            commandQueue.addAll(
                                listOf(DataItem.FUEL_LEVEL, DataItem.ENGINE_HOURS, DataItem.FUEL_REMAINS)
                            )
                        }
                    }, TASK_PERIOD_UNHURRIED, TASK_PERIOD_UNHURRIED)
                }
            }


            GeneratorModel.Z45A -> {
                // RUNNING needs nothing. INITIAL first sends the status get commands, and the drip
                // starts once they are consumed.
                when (canDataDripStatus) {
                    CanDataDripStatus.INITIAL -> registerStatusGetCommands()
                    CanDataDripStatus.STOPPED -> startCanDataDrip()
                    else -> {}
                }
            }
        }
    }

    /**
     * On Z45A the last event is reset so the next report is compared against ENGINE_STOP; other
     * models keep theirs.
     */
    fun refreshOldEngineStatus() {
        when (generatorModel) {
            GeneratorModel.Z45A -> {
                oldEngineEvent = EngineEvent.ENGINE_STOP
            }
            else -> {}
        }
    }

    /**
     * Stops Z44J polling and drops every pending diagnostic and queued GATT entry. An in-flight
     * rwExecution is not cleared, so its callback or timeout still arrives.
     */
    fun disableDiagnostic() {
        isDiagnosticEnable = false

        refreshTimer?.run {
            cancel()
            purge()
        }
        refreshTimer = null

        this.execution = null
        commandQueue.clear()

        // Pending RW entries and suspended actions are dropped, and the drip status returns to
        // INITIAL. rwQueue is touched only on the main thread, so a clear from another thread
        // (a disconnect callback) is posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) rwQueue.clear() else globalHandler.post { rwQueue.clear() }
        suspendCommandQueue.clear()

        canDataDripStatus = CanDataDripStatus.INITIAL

    }

    /**
     * Reset diagnostic messages from CAN
     */
    fun resetDiagnostic() {
        // disableDiagnostic sets the drip status to INITIAL, so a Z45A reset re-registers the
        // status get commands instead of only restarting the drip.
        disableDiagnostic()
        enableDiagnostic()
    }


    /**
     * Parse a generator data frame and dispatch the values of its data items
     */
    fun handleGeneratorDataResponse(id: CanId?, value: ByteArray) {

        // Example: a 10-byte value keeps bytes 2 to 9, and a byte of -1 becomes 255. Values
        // shorter than 8 bytes are used whole.
        val list = ArrayList<Int>()

        // Only the last 8 bytes carry the data
        for (datum in value.takeLast(8)) {
            list.add(datum.toInt() and 0xFF)
        }

        val isArr: IntArray = list.toIntArray()

        // An ECU status frame updates the drive status before its data items are resolved.
        if (id === CanId.ECU_STATUS) {
            this.updateDriveStatus(isArr)
        }

        // A null id is ignored. Each data item of the id that has a command in this engine profile
        // is resolved from the same int array and posted with the id.
        if (null != id) {
            id.dataItems?.iterator()?.forEach {
                val command: DiagnosticCommand? = engineProfile.commands[it]
                command?.run {
                    val postData: Any = resolveDiagnosticResponse(this, isArr)
                    postEvent(
                        EngineDiagnosticEvent(this@PowerPeripheral, this, postData, isArr, id)
                    )
                }
            }
        }
    }

    /**
     * Start waiting for the generator data response of an engine stop command
     */
    fun startGeneDataResponseTimer(funcCommand: FunctionCommand) {
        // Only STOP_ENGINE arms the 4000 ms wait, and a call while the field is set does nothing.
        // stopGeneDataResponseTimer shuts the timer but keeps the field, so a new one can be armed
        // only after destroyResponseTimer clears it.
        if (funcCommand == FunctionCommand.STOP_ENGINE) {
            if (geneDataResponseTimer != null) {
                return
            }

            geneDataResponseTimer = setupTimer(4000L) {
                postEvent(GeneratorDataResponseTimeoutEvent(this))
            }
        }
    }

    fun stopGeneDataResponseTimer() {
        if (geneDataResponseTimer != null) {
            shutdown(geneDataResponseTimer!!)
        }
    }

    /**
     * Ends the stop-command wait and posts the failure. Other commands are ignored.
     */
    fun onFailureGeneratorDataRequest(funcCommand: FunctionCommand) {
        if (funcCommand == FunctionCommand.STOP_ENGINE) {
            stopFuncCommandResponseTimer()
            postEvent(GeneratorDataRequestFailureEvent(this))
        }
    }

    /**
     * Gives a STOP_ENGINE command 5000 ms to produce an engine stop. updateDriveStatus ends the
     * wait when one is reported.
     */
    fun startFuncCommandResponseTimer(funcCommand: FunctionCommand) {
        if (funcCommand == FunctionCommand.STOP_ENGINE) {
            if (funcCommandResponseTimer != null) {
                return
            }
            funcCommandResponseTimer = setupTimer(5000L) {
                postEvent(EngineStopCommandTimeoutEvent(this))
            }
        }
    }

    /**
     * Unlike the generator data timer, this one clears its field, so it can be armed again right
     * away.
     */
    private fun stopFuncCommandResponseTimer() {
        if (funcCommandResponseTimer != null) {
            shutdown(funcCommandResponseTimer!!)
            funcCommandResponseTimer = null
        }
    }

    /**
     * Drops both references without shutting the timers down; teardown calls the stop methods
     * first.
     */
    private fun destroyResponseTimer() {
        geneDataResponseTimer = null
        funcCommandResponseTimer = null
    }

    @SuppressLint("MissingPermission")
    fun resetDiagnosticWhileEngineStop() {
        // The queue becomes 30 entries, the three core items repeated ten times, followed by every
        // command key once; a profile with 8 commands gives 38 entries. Nothing is read until
        // diagnoseNextItem or the refresh timer runs.
        commandQueue.clear()
        for (i in 1..10) {
            commandQueue.add(DataItem.FUEL_LEVEL)
            commandQueue.add(DataItem.ENGINE_HOURS)
            commandQueue.add(DataItem.FUEL_REMAINS)
        }
        commandQueue.addAll(this.engineProfile.commands.keys)
    }

    fun forceDisconnect() {
        // Acts only when Build.MODEL or Build.MANUFACTURER starts with one of the two prefixes,
        // ignoring case. Elsewhere it returns without tearing down or posting anything.
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        if (!model.startsWith("pixel", true) &&
            !manufacturer.startsWith("samsung", true)
        ) {
            return
        }

        // Failures during teardown are swallowed. DisconnectEvent is posted regardless.
        runCatching {
            // Same teardown as STATE_DISCONNECTED, run here without waiting for the callback.
            bleGatt?.close()
            monitorTimer?.let {
                shutdown(it)
            }
            monitorTimer = null
            this.bleGatt = null
            connectionTimer?.let {
                shutdown(it)
            }
            this.connectionTimer = null
            stopGeneDataResponseTimer()
            stopFuncCommandResponseTimer()
            destroyResponseTimer()
            disableDiagnostic()
            unlockStatus = UnlockStatus.NOT_UNLOCK
        }
        postEvent(DisconnectEvent(this))
    }

    /**
     * Queues an urgent read of btFirmwareVersionChar, whose result arrives as GattReadEvent.
     */
    fun checkCanDataDripStopped() {
        bleGattProfile?.let {
            readUrgently(it.btFirmwareVersionChar)
        }
    }

    /**
     * Sends the stop command urgently and leaves canDataDripStatus unchanged until
     * canDataDripStopped is called.
     */
    fun stopCanDataDrip() {
        bleGattProfile?.let {
            writeUrgently(it.generatorDataRequestChar, StopCanDataDripCommand.INSTANCE.param)
        }
    }

    /**
     * Marks the drip STOPPED, then runs the next deferred action or restarts the drip if none is
     * waiting.
     */
    fun canDataDripStopped() {
        canDataDripStatus = CanDataDripStatus.STOPPED

        consumeSuspendCommand()
    }

    fun consumeSuspendCommand() {
        // let returns Unit, so the run branch fires only when poll found nothing. Each call
        // consumes one action.
        suspendCommandQueue.poll()?.let {
            canExecuteImmediately(it)
        } ?: run {
            startCanDataDrip()
        }
    }

    /**
     * Each status get request becomes a deferred urgent write, and the first one runs at once.
     * With no bleGattProfile nothing is queued, and consumeSuspendCommand finds an empty queue.
     */
    private fun registerStatusGetCommands() {
        (GeneratorDataRequest.Companion as GeneratorDataRequest.Companion).statusGetCommands.forEach { request ->
            bleGattProfile?.let {
                suspendCommandQueue.add {
                    writeUrgently(it.generatorDataRequestChar, request.param)
                }
            }
        }
        consumeSuspendCommand()
    }

    /**
     * The start command and the notification enable are both posted to the tail in that order, so
     * notifications are enabled after the start command is sent.
     */
    private fun startCanDataDrip() {
        bleGattProfile?.let {

            write(
                it.generatorDataRequestChar,
                StartCanDataDripCommand.INSTANCE.param
            )

            it.canDataDripChar?.let { characteristic ->
                globalHandler.post {
                    rwQueue.addLast(RwExecution(characteristic, null, true))
                    ensureRwStreamWork()
                }
            }
        }
    }

    /**
     * INITIAL and STOPPED run the action now. RUNNING queues it and requests a stop, and it runs
     * later from canDataDripStopped. Any other status neither runs the action nor keeps it.
     */
    private fun canExecuteImmediately(action: () -> Unit) {
        when (canDataDripStatus) {
            CanDataDripStatus.STOPPED -> {
                action()
            }
            CanDataDripStatus.INITIAL -> {
                action()
            }
            CanDataDripStatus.RUNNING -> {
                suspendCommandQueue.add(action)
                stopCanDataDrip()
            }
            else -> {}
        }
    }

    /**
     * Until this is called, Z45A commands still run immediately.
     */
    fun canDataDripStarted() {
        canDataDripStatus = CanDataDripStatus.RUNNING
    }

    /**
     * Writes operation code 0x01 to the same characteristics that resetPassword uses with 0x03.
     */
    fun clearPairHistory() {

        bleGattProfile?.let {

            when (generatorModel) {

                GeneratorModel.Z44J -> {
                    writeUrgently(it.unitOperationChar, byteArrayOf(0x01))
                }
                GeneratorModel.Z45A -> {
                    canExecuteImmediately {
                        writeUrgently(it.btUnitUnitOperationChar, byteArrayOf(0x01))
                    }
                }
            }
        }
    }

    companion object {
        const val LOG_TAG: String = "PowerPeripheral"
        /**
         * Period of the Z44J round-robin read task, and of the task that appends the three core
         * items again.
         */
        const val TASK_PERIOD_EAGER: Long = 500L
        const val TASK_PERIOD_UNHURRIED: Long = 10000L
        /**
         * Codes passed to trigger, EngineCommandTimeoutEvent and BleSpec debugging to tell read,
         * write and notice responses apart.
         */
        const val BLE_RESP_READ: Int = 1
        const val BLE_RESP_WRITE: Int = 2
        const val BLE_RESP_NOTICE: Int = 3
        /**
         * Separator in frameNumber; only the text before it selects the profile.
         */
        const val FRAME_NUMBER_DELIMITERS: String = "-"
        const val QR_PASSWORD_DELIMITERS: String = ","

        // Deferred bodies that the Java tasks (CharacteristicCallbackTask, CharacteristicWriteTask,
        // PeripheralCharacteristicTask, PowerPeripheralTask) run on the main thread.
        @JvmStatic
        fun onCharacteristicChangedLater(p: PowerPeripheral, c: BluetoothGattCharacteristic) {
            // proceed checks the thread, so this must be called on the main thread.
            p.proceed(c, BLE_RESP_NOTICE)
            p.handleDiagnosticNotice(c)
        }

        @JvmStatic
        fun readUrgentlyLater(p: PowerPeripheral, c: BluetoothGattCharacteristic) = p.readUrgently(c)

        @JvmStatic
        fun readLater(p: PowerPeripheral, c: BluetoothGattCharacteristic) = p.read(c)

        @JvmStatic
        fun addCanDataDripReadLater(p: PowerPeripheral, c: BluetoothGattCharacteristic) {
            // Unlike startCanDataDrip, this adds the entry without posting, so it relies on the
            // caller's thread; ensureRwStreamWork throws on any other.
            p.rwQueue.addLast(RwExecution(c, null, true))
            p.ensureRwStreamWork()
        }

        @JvmStatic
        fun writeUrgentlyLater(p: PowerPeripheral, c: BluetoothGattCharacteristic, data: ByteArray) = p.writeUrgently(c, data)

        @JvmStatic
        fun writeCharacteristicLater(p: PowerPeripheral, c: BluetoothGattCharacteristic, data: ByteArray) = p.write(c, data)

        /**
         * The value argument is ignored; only a tail read is queued.
         */
        @JvmStatic
        fun pendingCharacteristicRead(p: PowerPeripheral, c: BluetoothGattCharacteristic, value: Int) = p.read(c)

        /**
         * Only the low byte of value is sent, so 0x1FF becomes 0xFF.
         */
        @JvmStatic
        fun pendingCharacteristicWrite(p: PowerPeripheral, c: BluetoothGattCharacteristic, value: Int) =
            p.write(c, byteArrayOf(value.toByte()))

        /**
         * Goes straight to executeNextRwCommand, which requires the main thread.
         */
        @JvmStatic
        fun pendingExecuteNext(p: PowerPeripheral) = p.executeNextRwCommand()

        /**
         * Starts the stream again if nothing is in flight or the in-flight entry has expired.
         */
        @JvmStatic
        fun restartInTime(p: PowerPeripheral) = p.ensureRwStreamWork()
    }
}
