/*
 * Single shared START_NOTIFICATION request. getParam sets byte 1 to 0x01, and the request needs no
 * CAN ID or function code.
 */
package com.ralvivia.power.z44.ble;

/**
 * エンジンコントローラに送るコマンド
 */
public final class StartCanDataDripCommand extends GeneratorDataRequest {
    public static final StartCanDataDripCommand INSTANCE = new StartCanDataDripCommand();

    private StartCanDataDripCommand(){
        super(CommandJudgement.START_NOTIFICATION, null,null);
    }

}
