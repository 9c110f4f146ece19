package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when the generator refuses the frame-number read after an unlock. */
class EnginePasswordErrorEvent(@JvmField val peripheral: PowerPeripheral) {
    val device: PowerPeripheral get() = peripheral
}
