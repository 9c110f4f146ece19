/*
 * Picks out the CAN IDs that carry error and warning information. parse returns the ID from the
 * fixed list of four that matches the value exactly, or null when the value is not among them.
 */
package com.ralvivia.power.z44.ble;

import java.util.Arrays;
import java.util.List;

public final class ErrorAndWarningInformation {
    private static final List<CanId> canIds = Arrays.asList(
            CanId.ECU_STATUS,
            CanId.ECU_DIAG_A,
            CanId.INV_DIAG,
            CanId.BT_UNIT_DIAG
    );

    static public final Companion Companion = new Companion();
    static final public class Companion {
        public CanId parse(int value) {
            for (CanId el : canIds) {
                if (el.getValue() == value) {
                    return el;
                }
            }
            return null;
        }
    }
}
