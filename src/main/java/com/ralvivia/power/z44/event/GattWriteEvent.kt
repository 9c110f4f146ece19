package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral
import java.util.UUID

/** Posted by PowerPeripheral when a characteristic write is answered, with its GATT status and the written value. */
class GattWriteEvent(
    @JvmField val peripheral: PowerPeripheral,
    @JvmField val uuid: UUID,
    @JvmField val status: Int,
    @JvmField val value: ByteArray
)
