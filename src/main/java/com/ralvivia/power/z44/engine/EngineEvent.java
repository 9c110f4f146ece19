/*
 * Maps five engine events to the one-byte codes 0x00 to 0x04, and Companion.parse converts a
 * received byte back into the matching constant by a linear scan of values().
 */
package com.ralvivia.power.z44.engine;

import java.util.Arrays;
import java.util.NoSuchElementException;

public enum EngineEvent {
    READ_RESPONSE((byte) 0x00),
    ENGINE_START((byte) 0x01),
    ENGINE_STOP((byte) 0x02),
    ERROR((byte) 0x03),
    POWER_VOLTAGE_DROP((byte) 0x04);

    public static final Companion Companion = new Companion();

    private final byte code;

    EngineEvent(byte code) {
        this.code = code;
    }

    public final byte getCode() {
        return code;
    }

    public static final class Companion {
        /**
         * A byte outside 0x00 to 0x04, such as 0x05, finds no match and throws
         * NoSuchElementException.
         */
        public final EngineEvent parse(byte code) {
            return Arrays.stream(values())
                    .filter(it -> code == it.getCode())
                    .findFirst()
                    .orElseThrow(() -> new NoSuchElementException("Array contains no element matching the predicate."));
        }

        private Companion() {
        }
    }
}
