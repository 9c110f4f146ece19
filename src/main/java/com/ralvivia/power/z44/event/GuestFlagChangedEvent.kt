package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService after the guest validity (change-password characteristic) is read. */
class GuestFlagChangedEvent(@JvmField val peripheral: PowerPeripheral)
