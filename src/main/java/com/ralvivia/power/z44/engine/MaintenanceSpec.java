/*
 * Describes one maintenance task: which part (Item), which action (Operate), an optional first-due
 * Limit, a required recurring Limit, a display position and a bySelf flag. Item and Operate give
 * each constant string resource ids for its labels, and Limit pairs a month count with an hour
 * count. The full constructor validates and stores every value through the setters. The empty
 * constructor leaves the required fields null until they are set.
 */
package com.ralvivia.power.z44.engine;

import com.ralvivia.power.z44.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceSpec {
    public Item item;
    public Operate operate;
    /**
     * Nullable: unlike item, operate and everyLimit, it has no null check in the constructor,
     * setter or getter.
     */
    private Limit firstLimit;

    public Limit everyLimit;
    /**
     * With the empty constructor, displayOrder stays 0 and bySelf stays false.
     */
    private int displayOrder;
    private boolean bySelf;

    /**
     * Leaves item, operate and everyLimit null, so their getters throw
     * UninitializedPropertyAccessException until the setters are called.
     */
    public MaintenanceSpec() {
    }

    public MaintenanceSpec(Item item, Operate operate, Limit firstLimit, Limit everyLimit,
                           int displayOrder, boolean bySelf) {
        // firstLimit is not checked here, so null is accepted for it; each of these three checks
        // throws if its argument is null.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(operate, "operate");
        Intrinsics.checkNotNullParameter(everyLimit, "everyLimit");

        setItem(item);
        setOperate(operate);
        setFirstLimit(firstLimit);
        setEveryLimit(everyLimit);
        setDisplayOrder(displayOrder);
        setBySelf(bySelf);
    }

    public final boolean getBySelf() {
        return bySelf;
    }

    public final int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Throws rather than returning null when the field holds null, which happens after the empty
     * constructor or after a direct write to the public field.
     */
    public final Limit getEveryLimit() {
        Limit limit = everyLimit;
        if (limit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("everyLimit");
            throw null;
        }
        return limit;
    }

    public final Limit getFirstLimit() {
        return this.firstLimit;
    }

    public final Item getItem() {
        Item item = this.item;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        return item;
    }

    public final Operate getOperate() {
        Operate operate = this.operate;
        if (operate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operate");
            throw null;
        }
        return operate;
    }

    public final void setBySelf(boolean bySelf) {
        this.bySelf = bySelf;
    }

    public final void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public final void setEveryLimit(Limit limit) {
        Intrinsics.checkNotNullParameter(limit, "<set-?>");
        this.everyLimit = limit;
    }

    /**
     * Accepts null, and getFirstLimit then returns it unchanged.
     */
    public final void setFirstLimit(Limit limit) {
        this.firstLimit = limit;
    }

    public final void setItem(Item item) {
        Intrinsics.checkNotNullParameter(item, "<set-?>");
        this.item = item;
    }

    public final void setOperate(Operate operate) {
        Intrinsics.checkNotNullParameter(operate, "<set-?>");
        this.operate = operate;
    }

    /**
     * Each constant holds the string resource id used as its label.
     */
    public enum Item {
        AirCleaner(R.string.maintenance_item_air_cleaner),
        EngineOil(R.string.maintenance_item_engine_oil),
        SparkPlug(R.string.maintenance_item_spark_plug),
        SparkArrester(R.string.maintenance_item_spark_arrester),
        SedimentCup(R.string.maintenance_item_sediment_cup),
        ValveClearance(R.string.maintenance_item_valve_clearance),
        CombustionChamber(R.string.maintenance_item_combustion_chamber),
        FuelTankAndFilter(R.string.maintenance_item_fuel_tank_and_filter),
        FuelTube(R.string.maintenance_item_fuel_tube),
        FuelTank(R.string.maintenance_item_fuel_tank),
        FuelPumpFilter(R.string.maintenance_item_fuel_pump_filter),
        Canister(R.string.maintenance_item_canister),
        PurgeTube(R.string.maintenance_item_purge_tube),
        ChargeTube(R.string.maintenance_item_charge_tube),
        TimingBelt(R.string.maintenance_item_timing_belt),
        AirTube(R.string.maintenance_item_air_tube),
        DrainTube(R.string.maintenance_item_drain_tube);
        private final int labelRes;

        Item(int res) {
            this.labelRes = res;
        }

        public final int getLabelRes() {
            return labelRes;
        }
    }

    /**
     * Immutable pair of months and hours, stored as given, with no check for zero or negative
     * values and no rule here for combining them.
     */
    public static final class Limit {
        private final int months;
        private final int hours;

        public Limit(int months, int hours) {
            this.months = months;
            this.hours = hours;
        }

        public final int getHours() {
            return hours;
        }

        public final int getMonths() {
            return months;
        }
    }

    /**
     * Each operation keeps two label string resource ids, a plain one and a passive one, returned
     * by separate getters.
     */
    public enum Operate {
        Check(R.string.maintenance_operation_check, R.string.maintenance_operation_check_passive),
        Clean(R.string.maintenance_operation_clean, R.string.maintenance_operation_clean_passive),
        Change(R.string.maintenance_operation_change, R.string.maintenance_operation_change_passive),
        CheckAdjust(R.string.maintenance_operation_check_adjust, R.string.maintenance_operation_check_adjust_passive),
        Replace(R.string.maintenance_operation_replace, R.string.maintenance_operation_replace_passive);

        private final int labelRes;
        private final int labelPassiveRes;

        Operate(int labelRes, int labelPassiveRes) {
            this.labelRes = labelRes;
            this.labelPassiveRes = labelPassiveRes;
        }

        public final int getLabelPassiveRes() {
            return labelPassiveRes;
        }

        public final int getLabelRes() {
            return labelRes;
        }
    }

}
