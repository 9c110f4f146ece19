/*
 * Single shared request that sends the START_ECO function command to the engine controller as a
 * DIAGNOSE command.
 */
package com.ralvivia.power.z44.ble;

/**
 * ECOをONにする
 */
final public class EcoOnCommand extends GeneratorDataRequest {
    public static final EcoOnCommand INSTANCE = new EcoOnCommand();
    private EcoOnCommand(){
        super(CommandJudgement.DIAGNOSE,CanId.FUNC_COMMAND,FunctionCommand.START_ECO);
    }
}
