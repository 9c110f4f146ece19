package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/**
 * Posted by DeviceInteractiveService when the all-zero trial write to the unlock-protect
 * characteristic, sent after connecting, is answered; success tells whether the write succeeded.
 * Subscribers read the flag under the names below.
 */
class PeripheralTrailFinishEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val success: Boolean) {
    @JvmField val succeeded = success
    @JvmField val hasStatus = success
    val withMemory: Boolean get() = success
}
