/*
 * Runs the connect-and-unlock handshake for one peripheral and tells each added
 * ConnectStatusListener when it ends. start() registers on the event bus and connects; on
 * connection a 9-byte array is written to the model's unlock-protect characteristic, a successful
 * trail result triggers unlockWithMemory, and an unlock reads drive status (Z44J only) and enables
 * diagnostics. Finishing goes through cancelInternal, which unregisters and calls onFinish on
 * every listener. Unlock and password errors keep the link open, while connect failures, unlock
 * errors and timeouts disconnect first.
 */
package com.ralvivia.power.z44.utils

import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import com.ralvivia.power.z44.event.PeripheralConnectFailedEvent
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeripheralLogicConnectDelegate(val peripheral: PowerPeripheral) : PeripheralConnectDelegate {
    private var listeners: MutableList<PeripheralConnectDelegate.ConnectStatusListener> = mutableListOf()

    /**
     * Shared finish step; disconnect is false when the link should stay open, as after a
     * successful unlock or a password error.
     */
    private fun cancelInternal(disconnect: Boolean = true) {
        if (disconnect) {
            peripheral.disconnect()
        }
        unregisterSubscriber(this)

        // A throwing listener is caught and does not stop the remaining listeners.
        listeners.forEach {
            try {
                it.onFinish(peripheral)
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        }
    }

    override fun addConnectStatusListener(listener: PeripheralConnectDelegate.ConnectStatusListener) {
        listeners.add(listener)
    }

    override fun cancel() {
        cancelInternal()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineCommandTimeout(event: EngineCommandTimeoutEvent) {
        val isZ44J = event.isZ44J()
        val characteristic = event.characteristic
        // && binds tighter than ||, so an UNLOCK_PROTECT timeout counts only for Z44J, while a
        // BT-unit timeout counts for any model; both still need a matching address.
        if (peripheral.deviceAddress == event.peripheral.deviceAddress &&
                (isZ44J && characteristic == BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID ||
                characteristic == BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID)
        ) {
            cancelInternal()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            cancelInternal(disconnect = false)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlock(event: EngineUnlockEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            // Only Z44J reads drive status; both models enable diagnostics.
            if (peripheral.generatorModel === GeneratorModel.Z44J) {
                event.peripheral.readDriveStatus()
            }
            event.peripheral.enableDiagnostic()
            // Success finishes without disconnecting.
            cancelInternal(disconnect = false)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlockError(event: EngineUnlockErrorEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            cancelInternal()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnect(event: PeripheralConnectEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            // Nothing is written when the GATT profile is null or the model is neither Z44J nor
            // Z45A, so the handshake then waits for a failure or timeout event.
            event.peripheral.bleGattProfile?.also { profile ->
                when (event.peripheral.generatorModel) {
                    GeneratorModel.Z44J -> event.peripheral.writeUrgently(profile.unlockProtectChar, ByteArray(9))
                    GeneratorModel.Z45A -> event.peripheral.writeUrgently(profile.btUnitUnlockProtectChar, ByteArray(9))
                    else -> {}
                }
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnectFailed(event: PeripheralConnectFailedEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            cancelInternal()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnectTimeout(event: BleConnectionTimeoutEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            cancelInternal()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralTrailFinish(event: PeripheralTrailFinishEvent) {
        if (peripheral.deviceAddress == event.peripheral.deviceAddress) {
            // A failed trail disconnects and finishes; a successful one moves on to unlocking.
            if (event.success) {
                event.peripheral.unlockWithMemory()
            } else {
                cancelInternal()
            }
        }
    }

    /**
     * Registering before connecting ensures the connect event is not missed.
     */
    override fun start() {
        registerSubscriber(this)
        peripheral.connect()
    }
}
