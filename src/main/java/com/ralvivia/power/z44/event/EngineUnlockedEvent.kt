package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted after an unlock with a newly entered password, so the password is saved. */
class EngineUnlockedEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val permission: Permission)
