package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService after the pair history is cleared on the unit-operation characteristic. */
class ClearPasswordEvent(@JvmField val peripheral: PowerPeripheral)
