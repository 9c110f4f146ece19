package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PowerPeripheral
import java.util.UUID

/**
 * Posted by PowerPeripheral when a characteristic read or write gets no answer in time. type is
 * PowerPeripheral.BLE_RESP_READ or BLE_RESP_WRITE. Subscribers read the fields under the names
 * below. A write that times out (unlock, password or control command) ends the attempt, which
 * the subscribers' checks name fatal, recoverable (by a new attempt), main-unit or write.
 */
class EngineCommandTimeoutEvent(
    @JvmField val peripheral: PowerPeripheral,
    @JvmField val characteristicUuid: UUID?,
    @JvmField val type: Int
) {
    val device: PowerPeripheral get() = peripheral
    val characteristic: UUID? get() = characteristicUuid
    val uuid: UUID? get() = characteristicUuid
    @JvmField val charId = characteristicUuid
    @JvmField val commandType = type

    fun hasCharId(): Boolean = characteristicUuid != null
    fun isWriteCommand(): Boolean = type == PowerPeripheral.BLE_RESP_WRITE
    fun isFatal(): Boolean = isWriteCommand()
    fun isRecoverable(): Boolean = isWriteCommand()
    fun isMainUnit(): Boolean = isWriteCommand()
    fun isZ44J(): Boolean = peripheral.generatorModel == GeneratorModel.Z44J

    /** A write to the unlock-protect characteristic of either service family. */
    fun isUnlockCommand(): Boolean = isWriteCommand() && characteristicUuid != null && characteristicUuid in UNLOCK_UUIDS

    private companion object {
        val UNLOCK_UUIDS = setOf(
            UUID.fromString(BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR),
            UUID.fromString(BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR)
        )
    }
}
