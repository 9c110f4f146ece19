package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted when the engine stops. */
class EngineStopEvent(@JvmField val peripheral: PowerPeripheral)
