package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.CanId
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.engine.DiagnosticCommand

/**
 * Posted by PowerPeripheral with the resolved result of a diagnostic command: value is the
 * resolved result, flags the raw data bytes, canId the CAN frame id (null for diagnostic
 * responses). Subscribers read the command under the names below.
 */
class EngineDiagnosticEvent(
    @JvmField val peripheral: PowerPeripheral,
    @JvmField val command: DiagnosticCommand,
    @JvmField val value: Any,
    @JvmField val flags: IntArray,
    @JvmField val canId: CanId?
) {
    val diagnostic: DiagnosticCommand get() = command
    val data: DiagnosticCommand get() = command
}
