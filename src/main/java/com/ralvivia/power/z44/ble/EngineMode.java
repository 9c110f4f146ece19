/*
 * Maps the one-byte engine mode reported by the controller to enum constants, and turns each mode
 * into the coarser drive status and engine event.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.engine.DriveStatus;
import com.ralvivia.power.z44.engine.EngineEvent;

import java.util.NoSuchElementException;

/**
 * ステータスの詳細モード
 */
public enum EngineMode {
    WAITING((byte) 0x00),
    STARTING((byte) 0x01),
    RUNNING((byte) 0x02),
    STOP((byte) 0x03);

    private final byte value;
    EngineMode(byte value) {
        this.value = value;
    }
    public byte getValue() {
        return value;
    }
    /**
     * WAITING and STOP both count as stopped, while STARTING and RUNNING count as driving. None of
     * the four constants reaches the null default.
     */
    public DriveStatus toDriveStatus() {
        switch (this){
            case WAITING:
            case STOP:
                return DriveStatus.ENGINE_STOPPING;
            case STARTING:
            case RUNNING:
                return DriveStatus.ENGINE_DRIVING;
            default:
                return null;
        }
    }

    public EngineEvent toEngineEvent(){
        switch (this){
            case WAITING:
            case STOP:
                return EngineEvent.ENGINE_STOP;
            case STARTING:
            case RUNNING:
                return EngineEvent.ENGINE_START;
            default:
                return null;
        }
    }

    static public final Companion Companion = new Companion();
    static final public class Companion {
        /**
         * Scans the four constants in a linear search. A byte outside 0x00–0x03 throws
         * NoSuchElementException instead of returning null, unlike the other parse methods in this
         * package.
         */
        public EngineMode parse(byte byteCode) {
            for (EngineMode el : EngineMode.values()) {
                if (el.getValue() == byteCode) {
                    return el;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
