package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when the frame-number read after an unlock fails with an error status. */
class EngineUnlockErrorEvent(@JvmField val peripheral: PowerPeripheral) {
    val device: PowerPeripheral get() = peripheral
}
