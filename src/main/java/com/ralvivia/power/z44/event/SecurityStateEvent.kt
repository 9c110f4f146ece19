package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when an engine-control write of 0x01 (on) or 0x00 (off) succeeded. */
class SecurityStateEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val on: Boolean)
