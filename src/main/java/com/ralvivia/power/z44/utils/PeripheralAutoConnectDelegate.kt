/*
 * Runs the automatic connect-and-unlock sequence for one PowerPeripheral. start sets auto-connect
 * mode, subscribes this object to bus events and connects. After that, events for the same device
 * address move it along: a connection triggers an unlock write, and a successful unlock ends the
 * mode while keeping the link open. Errors, connection timeouts and a trail finishing without
 * memory end it by giving up. Each exit unsubscribes and tells every registered listener through
 * onFinish.
 */
package com.ralvivia.power.z44.utils

import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import com.ralvivia.power.z44.event.PeripheralConnectFailedEvent
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class PeripheralAutoConnectDelegate constructor(val peripheral: PowerPeripheral) :
    PeripheralConnectDelegate {

    /**
     * Listeners are never removed, and adding the same one twice means it gets onFinish twice on
     * each exit.
     */
    private var listeners = mutableListOf<PeripheralConnectDelegate.ConnectStatusListener>()

    var isEnable = true

    override fun addConnectStatusListener(listener: PeripheralConnectDelegate.ConnectStatusListener) {
        listeners.add(listener)
    }

    override fun start() {
        peripheral.inAutoConnectMode = true
        registerSubscriber(this@PeripheralAutoConnectDelegate)
        peripheral.connect()
    }

    /**
     * This exits without giving up, so the peripheral stays connected and giveUpAutoConnectMode is
     * left as it is.
     */
    override fun cancel() {
        exitAutoConnectMode(giveUp = false)
    }

    /**
     * The mode flag is cleared first, so ifEnable drops any events raised while disconnecting.
     * Calls without an argument give up: they disconnect and set giveUpAutoConnectMode.
     * runCatching keeps one failing listener from stopping the rest.
     */
    private fun exitAutoConnectMode(giveUp: Boolean = true) {
        peripheral.inAutoConnectMode = false
        if (giveUp) {
            peripheral.disconnect()
            peripheral.giveUpAutoConnectMode = true
        }
        unregisterSubscriber(this@PeripheralAutoConnectDelegate)
        listeners.forEach {
            runCatching { it.onFinish(peripheral) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnect(event: PeripheralConnectEvent) {
        // Every subscribed delegate gets every event, so only events for this delegate's own
        // device address are handled.
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable {
                it.bleGattProfile?.apply {
                    // The unlock write of 9 zero bytes goes to the characteristic for the model.
                    // Other models get no write, so only a failure, a timeout or cancel ends the
                    // mode.
                    when (it.generatorModel) {
                        GeneratorModel.Z44J -> {
                            it.writeUrgently(unlockProtectChar, ByteArray(9))
                        }
                        GeneratorModel.Z45A -> {
                            it.writeUrgently(btUnitUnlockProtectChar, ByteArray(9))
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnectFailed(event: PeripheralConnectFailedEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable {
                exitAutoConnectMode()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnectTimeout(event: BleConnectionTimeoutEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable {
                exitAutoConnectMode(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlockError(event: EngineUnlockErrorEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable { exitAutoConnectMode() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable { exitAutoConnectMode() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlock(event: EngineUnlockEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable {
                if (peripheral.generatorModel == GeneratorModel.Z44J) {
                    it.readDriveStatus()
                }
                it.enableDiagnostic()
                // false keeps the connection open and leaves the give-up flag unset after a
                // successful unlock.
                exitAutoConnectMode(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineCommandTimeout(event: EngineCommandTimeoutEvent) {
        // There is no address check or ifEnable guard here, so an unlock-command timeout on either
        // unlock characteristic of any peripheral ends this delegate's mode by giving up.
        if (event.isUnlockCommand()
            && (event.uuid == BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID ||
                    event.uuid == BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID)
        ) {
            exitAutoConnectMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralTrailFinish(event: PeripheralTrailFinishEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            event.peripheral.ifEnable {
                // With memory, the mode stays active and the sequence waits for the unlock result
                // events.
                if (event.withMemory) {
                    it.unlockWithMemory()
                } else {
                    exitAutoConnectMode()
                }
            }
        }
    }

    /**
     * Handlers act only while auto-connect mode is on and the peripheral has not given up, so
     * events that arrive after an exit change nothing.
     */
    private fun PowerPeripheral.ifEnable(action: (PowerPeripheral) -> Unit) {
        if (inAutoConnectMode && giveUpAutoConnectMode.not()) {
            action(this)
        }
    }

}
