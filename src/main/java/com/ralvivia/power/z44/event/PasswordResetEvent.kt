package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService with the result of a password reset. */
class PasswordResetEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val succeeded: Boolean) {
    val reset: Boolean get() = succeeded
}
