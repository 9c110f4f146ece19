package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.engine.DriveStatus

/** Posted by PowerButtonView when the power button is released before the press-and-hold completes. */
class ControlActionEvent(@JvmField val driveStatus: DriveStatus)
