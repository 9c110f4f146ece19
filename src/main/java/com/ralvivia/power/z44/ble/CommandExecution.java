/*
 * Tracks one DiagnosticCommand's progress: the values collected so far, the raw response bytes, a
 * position in the command's dataNo array and the time of the last activity. getDataComplete
 * compares the collected count with dataNo's length, and isExpired measures time since lastOptTime
 * against the engine diagnostic timeout, which each refreshOptTime call restarts.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.engine.DiagnosticCommand;
import com.ralvivia.power.z44.utils.TimerHelperKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The diagnostic command execution.
 */
public final class CommandExecution {
    private final DiagnosticCommand command;
    /**
     * volatile covers only the array reference, not its elements, so other threads see changes
     * reliably only when an array is replaced through the setter.
     */
    private volatile int[] dataBuff;
    private volatile int dataNoIndex;
    private volatile byte[] respBuff;
    private long lastOptTime;

    public CommandExecution(DiagnosticCommand command, int[] dataBuff, byte[] respBuff, int dataNoIndex) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(dataBuff, "dataBuff");
        Intrinsics.checkNotNullParameter(respBuff, "respBuff");
        this.command = command;
        this.dataBuff = dataBuff;
        this.respBuff = respBuff;
        this.dataNoIndex = dataNoIndex;
        this.lastOptTime = System.currentTimeMillis();
    }

    // Fills in defaults for the arguments flagged in defaultsMask
    public CommandExecution(DiagnosticCommand diagnosticCommand, int[] dataBuff, byte[] respBuff, int dataNoIndex, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 defaults dataBuff to an empty array, bit 4 defaults respBuff, and bit 8 sets
        // dataNoIndex to 0; command has no default, so mask 14 yields empty buffers and index 0.
        this(diagnosticCommand, (defaultsMask & 2) != 0 ? new int[0] : dataBuff, (defaultsMask & 4) != 0 ? new byte[0] : respBuff, (defaultsMask & 8) != 0 ? 0 : dataNoIndex);
    }

    /**
     * Keeps command and lastOptTime; after clear, getDataComplete is true only if the command's
     * dataNo array is empty.
     */
    public final void clear() {
        this.dataBuff = new int[0];
        this.respBuff = new byte[0];
        this.dataNoIndex = 0;
    }

    public final DiagnosticCommand getCommand() {
        return this.command;
    }

    public final int[] getDataBuff() {
        return this.dataBuff;
    }

    public final boolean getDataComplete() {
        // Compares lengths only: with a three-entry dataNo, the execution is complete once
        // dataBuff holds any three values.
        return this.dataBuff.length == this.command.getDataNo().length;
    }

    public final int getDataNoIndex() {
        return this.dataNoIndex;
    }

    public final long getLastOptTime() {
        return this.lastOptTime;
    }

    public final byte[] getRespBuff() {
        return this.respBuff;
    }

    public final boolean isExpired() {
        // Strictly greater, so with a 5000 ms timeout the execution expires 5001 ms after the last
        // activity; the timeout is read anew on each call.
        return System.currentTimeMillis() - this.lastOptTime > TimerHelperKt.getTIME_OUT_ENGINE_DIAGNOSTIC();
    }

    public final void refreshOptTime() {
        this.lastOptTime = System.currentTimeMillis();
    }

    public final void setDataBuff(int[] dataBuff) {
        Intrinsics.checkNotNullParameter(dataBuff, "<set-?>");
        this.dataBuff = dataBuff;
    }

    public final void setDataNoIndex(int dataNoIndex) {
        this.dataNoIndex = dataNoIndex;
    }

    public final void setLastOptTime(long lastOptTime) {
        this.lastOptTime = lastOptTime;
    }

    public final void setRespBuff(byte[] respBuff) {
        Intrinsics.checkNotNullParameter(respBuff, "<set-?>");
        this.respBuff = respBuff;
    }
}
