package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral

/** Posted by DeviceInteractiveService after the frame number is written. */
class EngineFrameNumberWriteEvent(@JvmField val peripheral: PowerPeripheral)
