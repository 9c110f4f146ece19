/*
 * Single shared STATUS request for the INV_INFO CAN ID, part of the status query list.
 */
package com.ralvivia.power.z44.ble;

/**
 * インバーター情報を取得するコマンド
 */
public final class InvInfoCommand extends GeneratorDataRequest {
    public static final InvInfoCommand INSTANCE = new InvInfoCommand();
    private InvInfoCommand(){
        super(CommandJudgement.STATUS, CanId.INV_INFO);
    }
}
