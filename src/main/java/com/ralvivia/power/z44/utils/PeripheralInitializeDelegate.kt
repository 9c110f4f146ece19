/*
 * Drives one peripheral through initialization by reacting to event-bus events, and reports at
 * most one outcome to statusChangeListener. start() registers the delegate; for Z44J it reads the
 * control sequence, whose first element is compared with the profile picked by the first four
 * characters of inputFrameNumber, while Z45A goes straight to frame-number validation. On an
 * owner's mismatch the machine code is read under a 10-second timer, and a matching ecuId leads to
 * writing the control sequence and re-reading it with shouldCheckControlSequence set. Guests
 * succeed once the sequence matches; owners succeed after the frame-number write event. Every exit
 * sets isComplete and unregisters, so only the first outcome is reported.
 */
package com.ralvivia.power.z44.utils

import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.engine.PowerProfiles
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.EngineControlSequenceReadEvent
import com.ralvivia.power.z44.event.EngineControlSequenceWriteEvent
import com.ralvivia.power.z44.event.EngineDiagnosticEvent
import com.ralvivia.power.z44.event.EngineFrameNumberWriteEvent
import com.ralvivia.power.z44.event.PeripheralCommandFailedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class PeripheralInitializeDelegate internal constructor(
    val peripheral: PowerPeripheral,
    private val inputFrameNumber: String) {

    /**
     * Receives the final outcome; only the first exit call reaches it.
     */
    interface OnStatusChangeListener {
        fun onProcessSuccess(source: PowerPeripheral)
        fun onProcessError(source: PowerPeripheral)
        fun onProcessMismatch(source: PowerPeripheral)
    }

    var statusChangeListener: OnStatusChangeListener? = null

    /**
     * Set once this delegate has written the control sequence itself, so the next read is a
     * verification that ends in an error on mismatch instead of branching on permission.
     */
    private var shouldCheckControlSequence = false
    /**
     * Guards the exit methods so only the first outcome is reported; start() resets it.
     */
    private var isComplete = false

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineControlSequenceRead(event: EngineControlSequenceReadEvent) {
        // Events for every peripheral arrive on the bus, so events for another device address are
        // dropped.
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        val frameNumber = inputFrameNumber
        // Throws if inputFrameNumber has fewer than four characters; only those first four
        // characters select the profile.
        val profile = PowerProfiles.INSTANCE.getByFrameType(frameNumber.substring(0, 4))

        val controlSequence = event.controlSequence

        if (shouldCheckControlSequence) {
            // Only the first element of the two sequences is compared.
            if (profile.controlSequence[0] != controlSequence[0]) {
                exitForError()
            } else {
                /* control sequence check pass */
                validateFrameNumber()
            }

        } else {
            // Permissions other than GUEST and OWNER produce no outcome here, so the process stays
            // open until a failure event arrives.
            when (peripheral.lastUnlockPermission) {
                Permission.GUEST -> {
                    if (profile.controlSequence[0] != controlSequence[0]) {
                        exitForMismatch()
                    } else {
                        /* control sequence check pass */
                        validateFrameNumber()
                    }
                }
                Permission.OWNER -> {
                    if (profile.controlSequence[0] != controlSequence[0]) {
                        // An owner's mismatch is not final: the machine code is requested and
                        // handled in onEngineDiagnostic.
                        peripheral.diagnosticManually(DataItem.MACHINE_CODE)
                        // If no machine-code diagnostic arrives within 10000 ms, diagnosticTimer
                        // is still set and the process ends with an error.
                        diagnosticTimer = Timer().apply {
                            schedule(object : TimerTask() {
                                override fun run() {
                                    // TimerTask runs on the Timer's own thread, so the check and
                                    // the exit are handed to globalHandler.
                                    globalHandler.post {
                                        if (diagnosticTimer != null) {
                                            exitForError()
                                        }
                                    }
                                }
                            }, 10000)
                        }
                    } else {
                        validateFrameNumber()
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }

    }

    /**
     * Exit initialize with a process error,
     * @see [OnStatusChangeListener.onProcessError]
     */
    internal fun exitForError() {
        if (!isComplete) {
            complete()
            statusChangeListener?.onProcessError(peripheral)
        }
    }

    /**
     * Exit initialize with a machine type mismatch,
     * @see [OnStatusChangeListener.onProcessMismatch]
     */
    private fun exitForMismatch() {
        if (!isComplete) {
            complete()
            statusChangeListener?.onProcessMismatch(peripheral)
        }
    }

    /**
     * Exit initialize process with a success
     * @see [OnStatusChangeListener.onProcessSuccess]
     */
    private fun exitForSuccess() {
        if (!isComplete) {
            complete()
            statusChangeListener?.onProcessSuccess(peripheral)
        }
    }

    /**
     * Guests end successfully at once; owners write inputFrameNumber to the peripheral and finish
     * in onEngineFrameNumberWrite. Other permissions produce no outcome.
     */
    private fun validateFrameNumber() {
        val frameNumber = peripheral.frameNumber
        when (peripheral.lastUnlockPermission) {
            Permission.GUEST -> {
                exitForSuccess()
            }
            Permission.OWNER -> {
                if (frameNumber == null || frameNumber.startsWith(inputFrameNumber)) {
                    peripheral.writeFrameNumber(inputFrameNumber)
                }
                if (frameNumber == null || !frameNumber.startsWith(inputFrameNumber)) {
                    peripheral.writeFrameNumber(inputFrameNumber)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineControlSequenceWrite(event: EngineControlSequenceWriteEvent) {
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        // Marks the following read as the verification of the sequence this delegate just wrote.
        shouldCheckControlSequence = true
        peripheral.readControlSequence()
    }

    /**
     * Non-null only while waiting for the machine code after an owner's mismatch; the timeout task
     * checks it to tell whether the reply came in time.
     */
    private var diagnosticTimer: Timer? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineDiagnostic(event: EngineDiagnosticEvent) {
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        if (event.diagnostic.dataItem == DataItem.MACHINE_CODE) {
            diagnosticTimer?.shutdown()
            // With the field null, the timeout callback skips exitForError even if it still fires.
            diagnosticTimer = null

            // The cast throws if the event value is not a String.
            val machineCode = (event.value as String)
            val frameNumber = inputFrameNumber
            val profile = PowerProfiles.INSTANCE.getByFrameType(frameNumber.substring(0, 4))

            // On a match the profile's control sequence is written, and verification continues in
            // onEngineControlSequenceWrite.
            if (profile.ecuId == machineCode) {
                peripheral.writeControlSequence(profile)
            } else {
                /* machine code not equal, exit */
                exitForMismatch()
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineFrameNumberWrite(event: EngineFrameNumberWriteEvent) {
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        // The frame-number write is the last step for owners.
        exitForSuccess()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralCommandFailed(event: PeripheralCommandFailedEvent) {
        // Any failed command or command timeout for this peripheral ends the process as an error.
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        exitForError()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralCommandTimeout(event: EngineCommandTimeoutEvent) {
        if (event.peripheral.deviceAddress != peripheral.deviceAddress) return

        exitForError()
    }

    /**
     * Resetting isComplete lets a finished delegate run again; registering comes before the first
     * command so its reply events are received. Models other than Z44J and Z45A start nothing.
     */
    fun start() {
        isComplete = false
        registerSubscriber(this)
        when (peripheral.generatorModel) {
            GeneratorModel.Z44J ->
                peripheral.readControlSequence()
            GeneratorModel.Z45A -> {
                validateFrameNumber()
            }
            else -> {} // do nothing.
        }
    }

    /**
     * Unregistering means no further bus events reach the delegate once an outcome is reported.
     */
    private fun complete() {
        isComplete = true
        unregisterSubscriber(this)
    }
}
