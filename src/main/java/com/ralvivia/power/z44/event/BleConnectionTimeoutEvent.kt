package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral when connecting takes longer than TIME_OUT_BLE_CONNECTION. */
class BleConnectionTimeoutEvent(@JvmField val peripheral: PowerPeripheral) {
    val device: PowerPeripheral get() = peripheral
}
