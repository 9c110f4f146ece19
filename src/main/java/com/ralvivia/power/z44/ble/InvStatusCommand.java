/*
 * Single shared STATUS request for the INV_STATUS CAN ID, also part of the status query list.
 */
package com.ralvivia.power.z44.ble;

/**
 * インバーターの状態を取得するコマンド
 */
public final class InvStatusCommand extends GeneratorDataRequest {
    public static final InvStatusCommand INSTANCE = new InvStatusCommand();
    private InvStatusCommand(){
        super(CommandJudgement.STATUS,CanId.INV_STATUS);
    }
}
