package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.engine.DriveStatus
import com.ralvivia.power.z44.engine.EngineEvent
import com.ralvivia.power.z44.engine.ErrorReason

/** Posted when the generator reports a new engine event and drive status. */
class DriveStatusChangeEvent(
    @JvmField val peripheral: PowerPeripheral,
    @JvmField val engineEvent: EngineEvent,
    @JvmField val driveStatus: DriveStatus,
    @JvmField val errorReason: ErrorReason
)
