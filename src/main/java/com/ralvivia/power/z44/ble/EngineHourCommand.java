/*
 * Single shared STATUS request for the INV_INFO2 CAN ID, which getParam encodes into the 14-byte
 * parameter block.
 */
package com.ralvivia.power.z44.ble;

/**
 * エンジン稼働時間
 */
final public class EngineHourCommand extends GeneratorDataRequest {
    public static final EngineHourCommand INSTANCE = new EngineHourCommand();

    private EngineHourCommand(){
        super(CommandJudgement.STATUS,CanId.INV_INFO2);
    }
}
