package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService when the frame-number read after an unlock succeeds. */
class EngineUnlockEvent(@JvmField val peripheral: PowerPeripheral)
