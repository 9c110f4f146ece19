/*
 * Maps single-byte engine error codes to named reasons. The companion's parse scans the constants
 * in declaration order and returns the first one whose code equals the given byte.
 */
package com.ralvivia.power.z44.engine;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.NoSuchElementException;

public enum ErrorReason {
    NO_ERROR((byte) 0),
    CO_SENSOR_REPORT((byte) 1),
    STOP_FAILURE((byte) 2),
    CONTINUOUS_STARTING_OVER((byte) 3),
    STARTING_CIRCUIT_FAULT((byte) 5);

    private final byte code;

    ErrorReason(byte code) {
        this.code = code;
    }

    public final byte getCode() {
        return code;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ErrorReason parse(byte code) {
            for (ErrorReason reason : ErrorReason.values()) {
                if (code == reason.getCode()) {
                    return reason;
                }
            }
            // Any byte that matches no constant, such as 4, ends here with an exception rather
            // than a null or NO_ERROR result.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
