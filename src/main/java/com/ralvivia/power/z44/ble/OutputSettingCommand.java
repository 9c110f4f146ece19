/*
 * Single shared STATUS request for the OUTPUT_SETTING CAN ID, the first entry of the status query
 * list.
 */
package com.ralvivia.power.z44.ble;

/**
 * 出力設定を取得するコマンド
 */
public final class OutputSettingCommand extends GeneratorDataRequest {
    public static final OutputSettingCommand INSTANCE = new OutputSettingCommand();
    private OutputSettingCommand(){
        super(CommandJudgement.STATUS, CanId.OUTPUT_SETTING);
    }
}
