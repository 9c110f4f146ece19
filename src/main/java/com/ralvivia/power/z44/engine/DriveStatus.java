/*
 * Maps the two engine drive states to one-byte codes, and Companion.parse turns a received byte
 * back into its constant by scanning values() in declaration order.
 */
package com.ralvivia.power.z44.engine;

import java.util.Arrays;
import java.util.NoSuchElementException;

public enum DriveStatus {
    ENGINE_STOPPING((byte) 0x00),
    ENGINE_DRIVING((byte) 0x01);

    public static final Companion Companion = new Companion();

    private final byte code;

    DriveStatus(byte code) {
        this.code = code;
    }

    public final byte getCode() {
        return code;
    }

    public static final class Companion {
        /**
         * Any byte other than 0x00 or 0x01 throws NoSuchElementException rather than returning
         * null.
         */
        public final DriveStatus parse(byte code) {
            return Arrays.stream(values())
                    .filter(it -> code == it.getCode())
                    .findFirst()
                    .orElseThrow(() -> new NoSuchElementException("Array contains no element matching the predicate."));
        }

        private Companion() {
        }
    }
}
