package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral
import java.util.UUID

/** Posted by PowerPeripheral for a characteristic notification (other than diagnostic responses). */
class GattChangeEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val uuid: UUID, @JvmField val value: ByteArray)
