/*
 * Static helper that asks the PeripheralManager singleton, by device address, whether a Bluetooth
 * device is still undiscovered.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothDevice;

public final class PeripheralManagerKt {
    /** 未探索のデバイスか */
    public static boolean hasNotDiscovered(BluetoothDevice bluetoothDevice){
        return PeripheralManager.INSTANCE.hasNotDiscovered(bluetoothDevice.getAddress());
    }

}
