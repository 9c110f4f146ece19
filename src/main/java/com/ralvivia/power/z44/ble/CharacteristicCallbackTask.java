/*
 * Wraps a deferred call on a peripheral and a GATT characteristic as a Runnable, so the work can
 * be posted and run later. The mode given to the constructor picks which static PowerPeripheral
 * handler run() forwards to.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public final class CharacteristicCallbackTask implements Runnable {
    public final int mode;
    public final PowerPeripheral peripheral;
    public final BluetoothGattCharacteristic characteristic;

    public CharacteristicCallbackTask(PowerPeripheral powerPeripheral, BluetoothGattCharacteristic bluetoothGattCharacteristic, int mode) {
        this.mode = mode;
        this.peripheral = powerPeripheral;
        this.characteristic = bluetoothGattCharacteristic;
    }

    @Override
    public final void run() {
        // Mode 0 forwards a changed characteristic, 1 an urgent read and 2 a normal read. Any
        // other value, including a negative one, falls to the default and adds a CAN data drip
        // read.
        switch (this.mode) {
            case 0 :
                PowerPeripheral.onCharacteristicChangedLater(this.peripheral, this.characteristic);
                return;
            case 1 :

                PowerPeripheral.readUrgentlyLater(this.peripheral, this.characteristic);
                return;
            case 2 :
                PowerPeripheral.readLater(this.peripheral, this.characteristic);
                return;
            default:
                PowerPeripheral.addCanDataDripReadLater(this.peripheral, this.characteristic);
        }
    }
}
