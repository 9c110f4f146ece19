/*
 * Single shared STATUS request asking the engine controller for the INSUFFICIENT_OIL CAN ID, the
 * oil shortage state.
 */
package com.ralvivia.power.z44.ble;

/**
 * オイル不足の状態を取得するコマンド
 */
public final class InsufficientOilCommand extends GeneratorDataRequest {
    public final static InsufficientOilCommand INSTANCE = new InsufficientOilCommand();
    private InsufficientOilCommand(){
        super(CommandJudgement.STATUS, CanId.INSUFFICIENT_OIL);
    }
}
