/*
 * Enumerates CAN message ids, each with its numeric id and the DataItem values its message
 * carries; entries with no items use the four-argument constructor, which swaps in an empty list.
 * Companion.parse maps a raw id back to its constant by a linear scan over values(), returning
 * null when nothing matches.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.engine.DataItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public enum CanId {
    /**
     * Mask 2 selects the empty list, so the null passed here is never stored.
     */
    INSUFFICIENT_OIL(258, null, 2, null),
    ECU_STATUS(786, CollectionsKt.listOf(new DataItem[]{DataItem.ECO_SWITCH_STATUS, DataItem.FUEL_REMAINS_LEVEL})),
    INV_STATUS(802, null, 2, null),
    INV_INFO(818, CollectionsKt.listOf(new DataItem[]{DataItem.OUTPUT_POWER, DataItem.OUTPUT_CURRENT, DataItem.POWER_VOLTAGE})),
    ECU_INFO(834, null, 2, null),
    INV_INFO2(850, CollectionsKt.listOf(DataItem.ENGINE_HOURS)),
    ECU_INFO_ETC(866, CollectionsKt.listOf(new DataItem[]{DataItem.FUEL_REMAINS, DataItem.FUEL_LEVEL})),
    /**
     * ECU_DIAG_A, BT_UNIT_DIAG and INV_DIAG all carry only FAULT, so code that goes by items alone
     * cannot tell these three sources apart.
     */
    ECU_DIAG_A(930, CollectionsKt.listOf(DataItem.FAULT)),
    BT_UNIT_DIAG(933, CollectionsKt.listOf(DataItem.FAULT)),
    INV_DIAG(946, CollectionsKt.listOf(DataItem.FAULT)),
    OUTPUT_SETTING(1490, CollectionsKt.listOf(DataItem.OUTPUT_VOLTAGE_SETTING)),
    MAINTENANCE_INFO(1538, null, 2, null),
    MAINTENANCE_INFO2(1554, null, 2, null),
    ECU_ERR_HISTORY(1570, null, 2, null),
    MACHINE_CODE(1968, null, 2, null),
    FREEZE_DATA(1969, null, 2, null),
    FUNC_COMMAND_RES(1970, null, 2, null),
    FUNC_COMMAND(1984, null, 2, null);

    public static final Companion Companion = new Companion(null);
    /**
     * Never null: every constant either passes a list built by listOf or gets the empty list
     * through mask 2.
     */
    private final List<DataItem> dataItems;
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * values() returns a new copy of the array on each call, and the loop stops at the first
         * match; parse(1490) returns OUTPUT_SETTING, and parse(0) returns null.
         */
        public final CanId parse(int i) {
            CanId candidate;
            CanId[] values = CanId.values();
            int length = values.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    candidate = values[index];
                    if (candidate.getValue() == i) {
                        break;
                    }
                    index++;
                } else {
                    candidate = null;
                    break;
                }
            }
            return candidate;
        }
    }

    private CanId(int value, List<? extends DataItem> dataItems) {
        this.value = value;
        this.dataItems = (List<DataItem>) dataItems;
    }

    public final List<DataItem> getDataItems() {
        return this.dataItems;
    }

    public final int getValue() {
        return this.value;
    }

    // Uses an empty item list when bit 2 of the mask is set
    private CanId(int value, List list, int defaultsMask, DefaultConstructorMarker marker) {
        // Every constant using this constructor passes null with mask 2, so the list argument is
        // always discarded.
        this(value, (defaultsMask & 2) != 0 ? CollectionsKt.emptyList() : list);
    }
}
