package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when the generator acknowledged an owner or guest password change. */
class PasswordChangedEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val permission: Permission)
