package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService after the control sequence is written. */
class EngineControlSequenceWriteEvent(@JvmField val peripheral: PowerPeripheral)
