/*
 * Holds one queued characteristic read, write or notification setting, together with its payload
 * and start time, so the caller can detect an operation that has stalled.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.ralvivia.power.z44.utils.TimerHelperKt;

/**
 * キャラクタリスティックの読み書き・通知設定の実行単位
 */
public final class RwExecution {
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] data;
    private final boolean isNotification;

    private long startTime;

    public RwExecution(BluetoothGattCharacteristic characteristic, byte[] data, boolean isNotification) {
        this.characteristic = characteristic;
        this.data = data;
        this.isNotification = isNotification;

        // -1 marks an operation that has not started yet; isExpired is meaningful only after
        // setStartTime.
        this.startTime = -1;
    }

    public BluetoothGattCharacteristic getChar() {
        return characteristic;
    }

    public byte[] getData() {
        return data;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        // Compares the elapsed milliseconds with the engine command timeout. While startTime is
        // still -1, the elapsed value is huge, so the execution reads as expired.
        return now - startTime > TimerHelperKt.getTIME_OUT_ENGINE_COMMAND();
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
