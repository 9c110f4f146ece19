/*
 * Keeps a fixed list of ten CanId values and resolves a raw integer to one of them, returning null
 * for any other id; parse(818) gives INV_INFO, while parse(933) gives null because BT_UNIT_DIAG is
 * absent here, even though CanId.Companion.parse(933) finds it.
 */
package com.ralvivia.power.z44.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class CanDataDrip {
    public static final Companion Companion = new Companion(null);
    private static final List<CanId> canIds = CollectionsKt.listOf(new CanId[]{CanId.INSUFFICIENT_OIL, CanId.ECU_STATUS, CanId.INV_STATUS, CanId.INV_INFO, CanId.ECU_INFO, CanId.INV_INFO2, CanId.ECU_INFO_ETC, CanId.ECU_DIAG_A, CanId.INV_DIAG, CanId.OUTPUT_SETTING});

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the list in order and returns the first entry whose getValue equals i; the values
         * are distinct, so order does not change the result.
         */
        public final CanId parse(int i) {
            Object candidate;
            Iterator iterator = ((Iterable) CanDataDrip.canIds).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    candidate = iterator.next();
                    if (((CanId) candidate).getValue() == i) {
                        break;
                    }
                } else {
                    candidate = null;
                    break;
                }
            }
            return (CanId) candidate;
        }
    }
}
