package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by PowerPeripheral when the GATT connection is closed. */
class DisconnectEvent(@JvmField val peripheral: PowerPeripheral)
