package com.ralvivia.power.z44.engine;

import com.ralvivia.power.z44.ble.CanId;

import ga.g_2;

import app.util.e_2;

import y9.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class EngineProfiles {
    public static final EngineProfiles INSTANCE = new EngineProfiles();

    private EngineProfiles() {
        // do nothing.
    }

    private List<EngineProfile> values = new ArrayList<>();

    public final List<EngineProfile> getValues() {
        return this.values;
    }

    public final void setValues(List<EngineProfile> values) {
        g_2.f("", values);
        this.values = values;
    }

    public final EngineProfile getByEngineProfile(PowerProfile powerProfile) {
        g_2.f("", powerProfile);
        for (EngineProfile engineProfile : this.values) {
            if (na.e_2.Y(powerProfile.getEngineUnitName(), engineProfile.getName())) {
                return engineProfile;
            }
        }
        throw new NoSuchElementException("");
    }

    {

        List<EngineProfile> profiles = new ArrayList<>();

        this.values = profiles;

        EngineProfile engineProfile = new EngineProfile();

        engineProfile.setName("");
        engineProfile.setFunctionRead1("");
        engineProfile.setFunctionRead16("");
        engineProfile.setFunctionWrite1("");
        engineProfile.setCommandSOH(0x01);
        engineProfile.setCommandEOT(0x04);
        engineProfile.setCommands(p_2.N(
                new e_2<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, '0', new String[]{"", ""}, null)),
                new e_2<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, '0', new String[]{"", "", "", "", "", ""}, 50.0f)),
                new e_2<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, '0', new String[]{""}, null)),
                new e_2<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, '0', new String[]{"", "", "", ""}, null))
        ));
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
        engineProfile.setCommands(p_2.N(
                new e_2<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, 'A', new String[]{"", "", "", "", ""}, null)),
                new e_2<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'B', new String[]{"", ""}, 300.0f)),
                new e_2<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'B', new String[]{"", "", "", ""}, 0.6f)),
                new e_2<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'B', new String[]{""}, null)),
                new e_2<>(DataItem.FUEL_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_LEVEL, Boolean.FALSE, 'B', new String[]{""}, null)),
                new e_2<>(DataItem.FUEL_REMAINS,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new e_2<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new e_2<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.FALSE, 'C', new String[]{"", ""}, null)),
                new e_2<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.FALSE, 'D', new String[]{"", "", "", "", "", "", ""}, null))
        ));
        engineProfile.setWarnings(new String[]{"", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""});
        engineProfile.setFaults(new String[]{"", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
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
        engineProfile.setCommands(p_2.N(
                new e_2<>(DataItem.MACHINE_CODE,
                        new DiagnosticCommand(DataItem.MACHINE_CODE, Boolean.TRUE, 'A', new String[]{"", "", "", "", ""}, null)),
                new e_2<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'B', new String[]{"", ""}, 50.0f)),
                new e_2<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'B', new String[]{"", ""}, 0.6f)),
                new e_2<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'B', new String[]{""}, null)),
                new e_2<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.FALSE, 'B', new String[]{"", ""}, null)),
                new e_2<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.FALSE, 'C', new String[]{""}, null)),
                new e_2<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.FALSE, 'D', new String[]{"", ""}, null))
        ));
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
        engineProfile.setCommands(p_2.N(
                new e_2<>(DataItem.OUTPUT_POWER,
                        new DiagnosticCommand(DataItem.OUTPUT_POWER, Boolean.TRUE, 'A', new String[]{""}, 51.0f)),
                new e_2<>(DataItem.OUTPUT_CURRENT,
                        new DiagnosticCommand(DataItem.OUTPUT_CURRENT, Boolean.TRUE, 'A', new String[]{""}, 0.0f)),
                new e_2<>(DataItem.ECO_SWITCH_STATUS,
                        new DiagnosticCommand(DataItem.ECO_SWITCH_STATUS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.FUEL_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_LEVEL, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.FUEL_REMAINS,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.ENGINE_HOURS,
                        new DiagnosticCommand(DataItem.ENGINE_HOURS, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.WARNING,
                        new DiagnosticCommand(DataItem.WARNING, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.FAULT,
                        new DiagnosticCommand(DataItem.FAULT, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.POWER_VOLTAGE,
                        new DiagnosticCommand(DataItem.POWER_VOLTAGE, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.FUEL_REMAINS_LEVEL,
                        new DiagnosticCommand(DataItem.FUEL_REMAINS_LEVEL, Boolean.TRUE, 'A', new String[]{""}, null)),
                new e_2<>(DataItem.OUTPUT_VOLTAGE_SETTING,
                        new DiagnosticCommand(DataItem.OUTPUT_VOLTAGE_SETTING, Boolean.TRUE, 'A', new String[]{""}, null))
        ));
        engineProfile.setWarnings(new String[]{});
        engineProfile.setFaults(new String[]{});
        engineProfile.setSequence(new byte[]{});
        engineProfile.setErrorAndWarnings(p_2.M(
                new e_2<>(CanId.ECU_DIAG_A,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", ""}),
                new e_2<>(CanId.INV_DIAG,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", ""}),
                new e_2<>(CanId.BT_UNIT_DIAG,
                        new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""})
        ));

        profiles.add(engineProfile);
    }
}
