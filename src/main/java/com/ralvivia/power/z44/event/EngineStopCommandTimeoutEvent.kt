package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral when a stop-engine command gets no response in time. */
class EngineStopCommandTimeoutEvent(@JvmField val peripheral: PowerPeripheral)
