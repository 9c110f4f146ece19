/*
 * Single shared DIAGNOSE request that carries the STOP_ENGINE function command to the FUNC_COMMAND
 * CAN ID.
 */
package com.ralvivia.power.z44.ble;

/**
 * エンジン停止
 */
final public class EngineStopCommand extends GeneratorDataRequest {
    public static final EngineStopCommand INSTANCE = new EngineStopCommand();
    private EngineStopCommand(){
        super(CommandJudgement.DIAGNOSE,CanId.FUNC_COMMAND, FunctionCommand.STOP_ENGINE);
    }
}
