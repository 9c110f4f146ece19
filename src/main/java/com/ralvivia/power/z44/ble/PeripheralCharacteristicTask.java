/*
 * Defers one call on a PowerPeripheral so that it can run later as a Runnable. The task holds the
 * peripheral, a characteristic and an int value. run hands them to the peripheral's static
 * pendingCharacteristicRead when mode is 0, and to pendingCharacteristicWrite otherwise.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/** Runs a deferred characteristic read ({@code mode} 0) or write (any other mode). */
public final class PeripheralCharacteristicTask implements Runnable {
    public final int mode;
    public final PowerPeripheral peripheral;
    public final BluetoothGattCharacteristic characteristic;
    public final int value;

    /**
     * The int arguments arrive value first and mode second, so swapping them turns a read into a
     * write or sends the wrong value.
     */
    public PeripheralCharacteristicTask(PowerPeripheral powerPeripheral, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i, int i2) {
        this.mode = i2;
        this.peripheral = powerPeripheral;
        this.characteristic = bluetoothGattCharacteristic;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PowerPeripheral powerPeripheral = this.peripheral;
        int i2 = this.value;
        BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
        switch (i) {
            case 0:
                PowerPeripheral.pendingCharacteristicRead(powerPeripheral, bluetoothGattCharacteristic, i2);
                return;
            default:
                PowerPeripheral.pendingCharacteristicWrite(powerPeripheral, bluetoothGattCharacteristic, i2);
                return;
        }
    }
}
