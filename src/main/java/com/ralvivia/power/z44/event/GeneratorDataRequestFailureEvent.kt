package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral when a stop-engine generator data request fails. */
class GeneratorDataRequestFailureEvent(@JvmField val peripheral: PowerPeripheral)
