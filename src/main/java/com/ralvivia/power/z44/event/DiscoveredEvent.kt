package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/**
 * Posted when a scan finds a generator. PeripheralManager, subscribing first, swaps in the saved
 * peripheral of the same address.
 */
class DiscoveredEvent(@JvmField var peripheral: PowerPeripheral) {
    val device: PowerPeripheral get() = peripheral
}
