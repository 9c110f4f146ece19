package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral once the GATT services are ready. */
class PeripheralConnectEvent(@JvmField val peripheral: PowerPeripheral) {
    val device: PowerPeripheral get() = peripheral
}
