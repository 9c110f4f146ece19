package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral when no generator data response follows a stop-engine command. */
class GeneratorDataResponseTimeoutEvent(@JvmField val peripheral: PowerPeripheral)
