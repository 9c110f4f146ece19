/*
 * Reports true only when the GATT connection's device is bonded; a null device gives false.
 */
package com.ralvivia.power.z44.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

class BondedStateCheck(private val gatt: BluetoothGatt) : (()->Boolean) {
    override fun invoke(): Boolean {
        return gatt.device?.bondState == BluetoothDevice.BOND_BONDED
    }
}
