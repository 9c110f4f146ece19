package com.ralvivia.power.z44.event

import android.bluetooth.BluetoothGattCharacteristic
import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.PowerPeripheral
import java.util.UUID

/** Posted by PowerPeripheral when a write to a change-password characteristic is answered or times out. */
class ChangePasswordResultEvent(@JvmField val peripheral: PowerPeripheral, @JvmField val success: Boolean) {
    companion object {
        private val CHANGE_PASSWORD_UUIDS = setOf(
            UUID.fromString(BluetoothGattProfile.CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR),
            UUID.fromString(BluetoothGattProfile.BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR)
        )

        /** True for the change-password characteristic of either service family. */
        fun isChangePassword(characteristic: BluetoothGattCharacteristic): Boolean =
            characteristic.uuid in CHANGE_PASSWORD_UUIDS
    }
}
