/*
 * Defers a characteristic write as a Runnable, holding the peripheral, characteristic and payload
 * until run() hands them to a static PowerPeripheral write handler.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public final class CharacteristicWriteTask  implements Runnable {

    public final int mode;
    public final PowerPeripheral peripheral;
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] data;

    public CharacteristicWriteTask(PowerPeripheral peripheral, BluetoothGattCharacteristic characteristic, byte[] data, int mode) {
        this.mode = mode;
        this.peripheral = peripheral;
        this.characteristic = characteristic;
        this.data = data;
    }

    @Override
    public final void run() {
        // Mode 0 selects the urgent write and every other mode value goes to the ordinary write.
        // The data array is passed on as the same reference this task holds.
        switch(this.mode) {
            case 0 :
                PowerPeripheral.writeUrgentlyLater(this.peripheral, this.characteristic, this.data);
                return;
            default:
                PowerPeripheral.writeCharacteristicLater(this.peripheral, this.characteristic, this.data);
                return;
        }
    }
}
