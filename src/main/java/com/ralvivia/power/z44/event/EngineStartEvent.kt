package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted when the engine starts. */
class EngineStartEvent(@JvmField val peripheral: PowerPeripheral)
