/*
 * Keeps the built-in engine profiles in one shared registry and finds a profile by name. Building
 * INSTANCE runs the field initializer and the four instance initializer blocks in textual order
 * before the empty constructor body: the first block installs a fresh list, and each block appends
 * one fully populated EngineProfile, so values holds four profiles in block order.
 * getByEngineProfile scans that list in order and returns the first profile whose name equals the
 * PowerProfile's engine unit name, ignoring case.
 */
package com.ralvivia.power.z44.engine;

import com.ralvivia.power.z44.ble.CanId;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class EngineProfiles {
    /**
     * Created during class initialization, so all four profiles exist before any caller can reach
     * the registry.
     */
    public static final EngineProfiles INSTANCE = new EngineProfiles();

    private EngineProfiles() {
        // do nothing.
    }

    /**
     * This initializer runs before the blocks below because it appears earlier in the text; the
     * first block then replaces the list, so moving that block above this line would let this
     * empty list overwrite the first profile.
     */
    private List<EngineProfile> values = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so adding or removing through it changes what
     * getByEngineProfile searches.
     */
    public final List<EngineProfile> getValues() {
        return this.values;
    }

    /**
     * Replaces the whole registry; null is rejected, and the built-in profiles are dropped unless
     * the new list contains them.
     */
    public final void setValues(List<EngineProfile> values) {
        Intrinsics.checkNotNullParameter(values, "");
        this.values = values;
    }

    /**
     * Case-insensitive name match where the first hit wins, so if two profiles share a name the
     * earlier block's profile is returned; no match throws NoSuchElementException instead of
     * returning null.
     */
    public final EngineProfile getByEngineProfile(PowerProfile powerProfile) {
        Intrinsics.checkNotNullParameter(powerProfile, "");
        for (EngineProfile engineProfile : this.values) {
            if (kotlin.text.StringsKt.equals(powerProfile.getEngineUnitName(), engineProfile.getName(), true)) {
                return engineProfile;
            }
        }
        throw new NoSuchElementException("");
    }

    {

        List<EngineProfile> profiles = new ArrayList<>();

        // Installs a new list as values; the later blocks read this.values and add to it, so this
        // block must stay first.
        this.values = profiles;

        EngineProfile engineProfile = new EngineProfile();

        engineProfile.setName("");
        engineProfile.setFunctionRead1("");
        engineProfile.setFunctionRead16("");
        engineProfile.setFunctionWrite1("");
        engineProfile.setCommandSOH(0x01);
        engineProfile.setCommandEOT(0x04);
        // Four commands; taking the Boolean argument as the eager flag, getEagerCommands returns
        // MACHINE_CODE, OUTPUT_POWER and ECO_SWITCH_STATUS in that order, since mapOf keeps
        // insertion order, and getUnhurriedCommands returns ENGINE_HOURS alone.
        engineProfile.setCommands(MapsKt.mapOf(
                new Pair<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, '0', new String[]{"", ""}, null)),
                new Pair<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, '0', new String[]{"", "", "", "", "", ""}, 50.0f)),
                new Pair<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, '0', new String[]{""}, null)),
                new Pair<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, '0', new String[]{"", "", "", ""}, null))
        ));
        // Empty warning, fault and sequence arrays still go through the setters so that their
        // getters do not throw.
        engineProfile.setWarnings(new String[]{});
        engineProfile.setFaults(new String[]{});
        engineProfile.setSequence(new byte[]{});

        profiles.add(engineProfile);
    }

    {

        List<EngineProfile> profiles = this.values;

        EngineProfile engineProfile = new EngineProfile();

        engineProfile.setName("");
        engineProfile.setFunctionRead1("");
        engineProfile.setFunctionRead16("");
        engineProfile.setFunctionWrite1("");
        engineProfile.setCommandSOH(0x01);
        engineProfile.setCommandEOT(0x04);
        // Nine commands: the four flagged Boolean.TRUE, MACHINE_CODE through ECO_SWITCH_STATUS,
        // become eager, and the five from FUEL_LEVEL to FAULT become unhurried.
        engineProfile.setCommands(MapsKt.mapOf(
                new Pair<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, 'A', new String[]{"", "", "", "", ""}, null)),
                new Pair<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'B', new String[]{"", ""}, 300.0f)),
                new Pair<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'B', new String[]{"", "", "", ""}, 0.6f)),
                new Pair<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'B', new String[]{""}, null)),
                new Pair<>(DataItem.FUEL_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_LEVEL, Boolean.FALSE, 'B', new String[]{""}, null)),
                new Pair<>(DataItem.FUEL_REMAINS,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new Pair<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new Pair<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.FALSE, 'C', new String[]{"", ""}, null)),
                new Pair<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.FALSE, 'D', new String[]{"", "", "", "", "", "", ""}, null))
        ));
        // Holds sixteen warning entries, nine on the first line and seven on the second.
        engineProfile.setWarnings(new String[]{"", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""});
        engineProfile.setFaults(new String[]{"", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        // The sequence stays empty in every one of the four profiles.
        engineProfile.setSequence(new byte[]{});

        profiles.add(engineProfile);
    }

    {

        List<EngineProfile> profiles = this.values;

        EngineProfile engineProfile = new EngineProfile();

        engineProfile.setName("");
        engineProfile.setFunctionRead1("");
        engineProfile.setFunctionRead16("");
        engineProfile.setFunctionWrite1("");
        engineProfile.setCommandSOH(0x01);
        engineProfile.setCommandEOT(0x04);
        // Seven commands, without FUEL_LEVEL or FUEL_REMAINS unlike the previous block:
        // MACHINE_CODE, OUTPUT_POWER, OUTPUT_CURRENT and ECO_SWITCH_STATUS are eager, while
        // ENGINE_HOURS, WARNING and FAULT are unhurried; OUTPUT_POWER carries 50.0f here where the
        // second profile uses 300.0f.
        engineProfile.setCommands(MapsKt.mapOf(
                new Pair<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, 'A', new String[]{"", "", "", "", ""}, null)),
                new Pair<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'B', new String[]{"", ""}, 50.0f)),
                new Pair<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'B', new String[]{"", ""}, 0.6f)),
                new Pair<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'B', new String[]{""}, null)),
                new Pair<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new Pair<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.FALSE, 'C', new String[]{""}, null)),
                new Pair<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.FALSE, 'D', new String[]{"", ""}, null))
        ));
        // Eight warning entries, and sixteen fault entries, thirteen on the first line plus three.
        engineProfile.setWarnings(new String[]{"", "", "", "", "", "", "", ""});
        engineProfile.setFaults(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", ""});
        engineProfile.setSequence(new byte[]{});

        profiles.add(engineProfile);
    }

    {

        List<EngineProfile> profiles = this.values;

        EngineProfile engineProfile = new EngineProfile();

        engineProfile.setName("");
        engineProfile.setFunctionRead1("");
        engineProfile.setFunctionRead16("");
        engineProfile.setFunctionWrite1("");
        engineProfile.setCommandSOH(0x01);
        engineProfile.setCommandEOT(0x04);
        // Eleven commands, every one flagged Boolean.TRUE, so getUnhurriedCommands returns an
        // empty list; this is the only profile without MACHINE_CODE.
        engineProfile.setCommands(MapsKt.mapOf(
                new Pair<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'A', new String[]{""}, 51.0f)),
                new Pair<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'A', new String[]{""}, 0.0f)),
                new Pair<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.FUEL_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_LEVEL, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.FUEL_REMAINS,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.POWER_VOLTAGE,
                        new DiagnosticCommand(DataItem.POWER_VOLTAGE, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.FUEL_REMAINS_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS_LEVEL, Boolean.TRUE, 'A', new String[]{""}, null)),
                new Pair<>(DataItem.OUTPUT_VOLTAGE_SETTING,
                        new DiagnosticCommand(DataItem.OUTPUT_VOLTAGE_SETTING, Boolean.TRUE, 'A', new String[]{""}, null))
        ));
        // Warnings and faults stay empty here, and this profile sets errorAndWarnings below.
        engineProfile.setWarnings(new String[]{});
        engineProfile.setFaults(new String[]{});
        engineProfile.setSequence(new byte[]{});
        // The only profile that sets errorAndWarnings, with three CanId keys; it uses
        // mutableMapOf, while the commands maps come from mapOf.
        engineProfile.setErrorAndWarnings(MapsKt.mutableMapOf(
                new Pair<>(CanId.ECU_DIAG_A,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", ""}),
                new Pair<>(CanId.INV_DIAG,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", ""}),
                new Pair<>(CanId.BT_UNIT_DIAG,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""})
        ));

        // Appended last, so this is the fourth entry in values.
        profiles.add(engineProfile);
    }
}
