/*
 * Holds the settings of one engine model: identifying strings, SOH and EOT values, a map from
 * DataItem to DiagnosticCommand, warning and fault text arrays, a byte sequence and per-CanId
 * message arrays. Four derived values are computed on first read and then cached: maintenance and
 * message profiles from GeneratorConfigLoader, which receives this profile, and the command map
 * split into eager and unhurried lists. Reference fields other than errorAndWarnings must be set
 * through their setters before their getters are read, because each of those getters throws
 * UninitializedPropertyAccessException while its field is null.
 */
package com.ralvivia.power.z44.engine;

import com.ralvivia.power.z44.ble.CanId;
import com.ralvivia.power.z44.config.GeneratorConfigLoader;
import com.ralvivia.power.z44.config.MaintenanceProfile;
import com.ralvivia.power.z44.config.MessageProfile;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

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

    /**
     * Plain ints that stay 0 until set; every profile in EngineProfiles sets SOH to 0x01 and EOT
     * to 0x04.
     */
    private int commandSOH;
    private int commandEOT;

    /**
     * Must be set before getCommands, getEagerCommands or getUnhurriedCommands is first called, or
     * those calls throw.
     */
    public Map<DataItem, DiagnosticCommand> commands;

    public String[] warnings;
    public String[] faults;

    public byte[] sequence;

    /**
     * CAN IDと、それに対応するエラー・警告メッセージ。
     */
    private Map<CanId, String[]> errorAndWarnings;

    /**
     * Only creates the lazy holders; nothing is loaded or filtered here, so setters can still run
     * before the first getter forces a value.
     */
    public EngineProfile() {
        this.maintenances = LazyKt.lazy(() -> GeneratorConfigLoader.INSTANCE.loadMaintenances(this));

        this.messages = LazyKt.lazy(() -> GeneratorConfigLoader.INSTANCE.loadMessages(this));

        // Keeps commands whose eager flag equals Boolean.TRUE; a null flag matches neither this
        // filter nor the Boolean.FALSE one below, so such a command lands in neither list.
        this.eagerCommands = LazyKt.lazy(() -> CollectionsKt.toList(getCommands().values().stream()
                .filter(it -> Intrinsics.areEqual(it.getEager(), Boolean.TRUE))
                .collect(Collectors.toList())));

        this.unhurriedCommands = LazyKt.lazy(() -> CollectionsKt.toList(getCommands().values().stream()
                .filter(it -> Intrinsics.areEqual(it.getEager(), Boolean.FALSE))
                .collect(Collectors.toList())));

        // Starts as an empty map, so getErrorAndWarnings returns an empty map instead of throwing
        // for profiles that never set it.
        this.errorAndWarnings = MapsKt.emptyMap();

    }

    private final Lazy maintenances;
    private final Lazy messages;
    private final Lazy eagerCommands;
    private final Lazy unhurriedCommands;

    /**
     * [maintenances] の値を返します。
     * @return [MaintenanceProfile]
     */
    public final List<MaintenanceProfile> getMaintenances() {
        // The first call runs loadMaintenances with this profile and caches the result; later
        // calls return that same list even if the profile has changed since.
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
        // Reads getCommands on first call, so it throws if commands is unset, and a later
        // setCommands does not change the cached list; for example MACHINE_CODE flagged TRUE,
        // OUTPUT_POWER flagged TRUE and ENGINE_HOURS flagged FALSE yield MACHINE_CODE and
        // OUTPUT_POWER here.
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

    /**
     * Returns the field when set; otherwise the Kotlin helper throws
     * UninitializedPropertyAccessException naming commands, so the trailing throw null is never
     * reached, and the other reference getters below follow the same pattern.
     */
    public final Map<DataItem, DiagnosticCommand> getCommands() {
        Map<DataItem, DiagnosticCommand> commands = this.commands;
        if (commands != null) {
            return commands;
        }
        Intrinsics.throwUninitializedPropertyAccessException("commands");
        throw null;
    }

    public final void setCommands(Map<DataItem, DiagnosticCommand> commands) {
        // Rejects a null map; if the lazy command lists were already read, they keep their old
        // contents after this call.
        Intrinsics.checkNotNullParameter(commands, "<set-?>");
        this.commands = commands;
    }

    public final Map<CanId, String[]> getErrorAndWarnings() {
        return errorAndWarnings;
    }

    public final void setErrorAndWarnings(Map<CanId, String[]> errorAndWarnings) {
        Intrinsics.checkNotNullParameter(errorAndWarnings, "<set-?>");
        this.errorAndWarnings = errorAndWarnings;
    }

    public final String[] getFaults() {
        String[] faults = this.faults;
        if (faults != null) {
            return faults;
        }
        Intrinsics.throwUninitializedPropertyAccessException("faults");
        throw null;
    }

    public final void setFaults(String[] faults) {
        Intrinsics.checkNotNullParameter(faults, "<set-?>");
        this.faults = faults;
    }

    public final String getFunctionRead1() {
        String functionRead1 = this.functionRead1;
        if (functionRead1 != null) {
            return functionRead1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("functionRead1");
        throw null;
    }

    public final void setFunctionRead1(String functionRead1) {
        Intrinsics.checkNotNullParameter(functionRead1, "<set-?>");
        this.functionRead1 = functionRead1;
    }

    public final String getFunctionRead16() {
        String functionRead16 = this.functionRead16;
        if (functionRead16 != null) {
            return functionRead16;
        }
        Intrinsics.throwUninitializedPropertyAccessException("functionRead16");
        throw null;
    }

    public final void setFunctionRead16(String functionRead16) {
        Intrinsics.checkNotNullParameter(functionRead16, "<set-?>");
        this.functionRead16 = functionRead16;
    }

    public final String getFunctionWrite1() {
        String functionWrite1 = this.functionWrite1;
        if (functionWrite1 != null) {
            return functionWrite1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("functionWrite1");
        throw null;
    }

    public final void setFunctionWrite1(String functionWrite1) {
        Intrinsics.checkNotNullParameter(functionWrite1, "<set-?>");
        this.functionWrite1 = functionWrite1;
    }

    public final String getName() {
        String name = this.name;
        if (name != null) {
            return name;
        }
        Intrinsics.throwUninitializedPropertyAccessException("name");
        throw null;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final byte[] getSequence() {
        byte[] sequence = this.sequence;
        if (sequence != null) {
            return sequence;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sequence");
        throw null;
    }

    public final void setSequence(byte[] sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<set-?>");
        this.sequence = sequence;
    }

    public final String[] getWarnings() {
        String[] warnings = this.warnings;
        if (warnings != null) {
            return warnings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("warnings");
        throw null;
    }

    public final void setWarnings(String[] warnings) {
        Intrinsics.checkNotNullParameter(warnings, "<set-?>");
        this.warnings = warnings;
    }
}
