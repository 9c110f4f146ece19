package com.ralvivia.power.z44.engine;

public enum CanDataDripStatus {
    INITIAL,
    /**
     * 停止CAN Data Drip。
     */
    STOPPED,
    /**
     * CAN Data Drip運作中。
     */
    RUNNING,
}
