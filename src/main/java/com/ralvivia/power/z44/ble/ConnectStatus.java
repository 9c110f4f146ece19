package com.ralvivia.power.z44.ble;

/**
 * The state of BLE connection.
 */
public enum ConnectStatus {
    /**
     * The declared order gives ordinals OFFLINE 0, DISCONNECT 1, CONNECTING 2.
     */
    OFFLINE,
    DISCONNECT,
    CONNECTING;

    ConnectStatus() {
    }
}
