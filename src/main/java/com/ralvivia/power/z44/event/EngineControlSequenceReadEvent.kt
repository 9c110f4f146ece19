package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService with the control sequence read from the generator. */
class EngineControlSequenceReadEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val controlSequence: ByteArray)
