package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when a control-sequence read or write fails. */
class PeripheralCommandFailedEvent(@JvmField val peripheral: PowerPeripheral)
