package com.ralvivia.power.z44.engine;

import com.ralvivia.power.z44.ble.CanId;
import com.ralvivia.power.z44.config.GeneratorConfigLoader;
import com.ralvivia.power.z44.config.MaintenanceProfile;
import com.ralvivia.power.z44.config.MessageProfile;

import ga.g_2;

import y9.j_2;
import y9.m_2;

import app.util.c_2;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EngineProfile {
    /**
     * プロファイル名。
     */
    public String name;
    public String functionRead1;
    public String functionRead16;
    public String functionWrite1;

    private int commandSOH;
    private int commandEOT;

    public Map<DataItem, DiagnosticCommand> commands;

    public String[] warnings;
    public String[] faults;

    public byte[] sequence;

    /**
     * CAN IDと、それに対応するエラー・警告メッセージ。
     */
    private Map<CanId, String[]> errorAndWarnings;

    public EngineProfile() {
        this.maintenances = q3.a_2.t(() -> GeneratorConfigLoader.INSTANCE.loadMaintenances(this));

        this.messages = q3.a_2.t(() -> GeneratorConfigLoader.INSTANCE.loadMessages(this));

        this.eagerCommands = q3.a_2.t(() -> j_2.U(getCommands().values().stream()
                .filter(it -> g_2.a(it.getEager(), Boolean.TRUE))
                .collect(Collectors.toList())));

        this.unhurriedCommands = q3.a_2.t(() -> j_2.U(getCommands().values().stream()
                .filter(it -> g_2.a(it.getEager(), Boolean.FALSE))
                .collect(Collectors.toList())));

        this.errorAndWarnings = m_2.l;

    }

    private final c_2 maintenances;
    private final c_2 messages;
    private final c_2 eagerCommands;
    private final c_2 unhurriedCommands;

    /**
     * [maintenances] の値を返します。
     * @return [MaintenanceProfile]
     */
    public final List<MaintenanceProfile> getMaintenances() {
        return (List<MaintenanceProfile>) maintenances.getValue();
    }

    /**
     * [messages] の値を返します。
     * @return [Map] [MessageProfile]
     */
    public final Map<String, MessageProfile> getMessages() {
        return (Map<String, MessageProfile>) messages.getValue();
    }

    /**
     * [eagerCommands] の値を返します。
     * @return [DiagnosticCommand]
     */
    public final List<DiagnosticCommand> getEagerCommands() {
        return (List<DiagnosticCommand>) eagerCommands.getValue();
    }

    /**
     * [unhurriedCommands] の値を返します。
     * @return [DiagnosticCommand]
     */
    public final List<DiagnosticCommand> getUnhurriedCommands() {
        return (List<DiagnosticCommand>) unhurriedCommands.getValue();
    }

    public final int getCommandEOT() {
        return commandEOT;
    }

    public final void setCommandEOT(int commandEOT) {
        this.commandEOT = commandEOT;
    }

    public final int getCommandSOH() {
        return commandSOH;
    }

    public final void setCommandSOH(int commandSOH) {
        this.commandSOH = commandSOH;
    }

    public final Map<DataItem, DiagnosticCommand> getCommands() {
        Map<DataItem, DiagnosticCommand> commands = this.commands;
        if (commands != null) {
            return commands;
        }
        g_2.k("commands");
        throw null;
    }

    public final void setCommands(Map<DataItem, DiagnosticCommand> commands) {
        g_2.f("<set-?>", commands);
        this.commands = commands;
    }

    public final Map<CanId, String[]> getErrorAndWarnings() {
        return errorAndWarnings;
    }

    public final void setErrorAndWarnings(Map<CanId, String[]> errorAndWarnings) {
        g_2.f("<set-?>", errorAndWarnings);
        this.errorAndWarnings = errorAndWarnings;
    }

    public final String[] getFaults() {
        String[] faults = this.faults;
        if (faults != null) {
            return faults;
        }
        g_2.k("faults");
        throw null;
    }

    public final void setFaults(String[] faults) {
        g_2.f("<set-?>", faults);
        this.faults = faults;
    }

    public final String getFunctionRead1() {
        String functionRead1 = this.functionRead1;
        if (functionRead1 != null) {
            return functionRead1;
        }
        g_2.k("functionRead1");
        throw null;
    }

    public final void setFunctionRead1(String functionRead1) {
        g_2.f("<set-?>", functionRead1);
        this.functionRead1 = functionRead1;
    }

    public final String getFunctionRead16() {
        String functionRead16 = this.functionRead16;
        if (functionRead16 != null) {
            return functionRead16;
        }
        g_2.k("functionRead16");
        throw null;
    }

    public final void setFunctionRead16(String functionRead16) {
        g_2.f("<set-?>", functionRead16);
        this.functionRead16 = functionRead16;
    }

    public final String getFunctionWrite1() {
        String functionWrite1 = this.functionWrite1;
        if (functionWrite1 != null) {
            return functionWrite1;
        }
        g_2.k("functionWrite1");
        throw null;
    }

    public final void setFunctionWrite1(String functionWrite1) {
        g_2.f("<set-?>", functionWrite1);
        this.functionWrite1 = functionWrite1;
    }

    public final String getName() {
        String name = this.name;
        if (name != null) {
            return name;
        }
        g_2.k("name");
        throw null;
    }

    public final void setName(String name) {
        g_2.f("<set-?>", name);
        this.name = name;
    }

    public final byte[] getSequence() {
        byte[] sequence = this.sequence;
        if (sequence != null) {
            return sequence;
        }
        g_2.k("sequence");
        throw null;
    }

    public final void setSequence(byte[] sequence) {
        g_2.f("<set-?>", sequence);
        this.sequence = sequence;
    }

    public final String[] getWarnings() {
        String[] warnings = this.warnings;
        if (warnings != null) {
            return warnings;
        }
        g_2.k("warnings");
        throw null;
    }

    public final void setWarnings(String[] warnings) {
        g_2.f("<set-?>", warnings);
        this.warnings = warnings;
    }
}
