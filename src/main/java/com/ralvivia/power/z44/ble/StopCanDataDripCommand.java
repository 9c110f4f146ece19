/*
 * Single shared STOP_NOTIFICATION request. getParam writes 0x04 into byte 0 and leaves byte 1 at
 * zero.
 */
package com.ralvivia.power.z44.ble;

public final class StopCanDataDripCommand extends GeneratorDataRequest {
    public static final StopCanDataDripCommand INSTANCE = new StopCanDataDripCommand();

    private StopCanDataDripCommand(){
        super(CommandJudgement.STOP_NOTIFICATION, null, null);
    }
}
