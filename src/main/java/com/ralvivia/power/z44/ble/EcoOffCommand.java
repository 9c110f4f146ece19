/*
 * Single shared DIAGNOSE request on the FUNC_COMMAND CAN id that also passes
 * FunctionCommand.STOP_ECO to GeneratorDataRequest.
 */
package com.ralvivia.power.z44.ble;

public final class EcoOffCommand extends GeneratorDataRequest {
    public static final EcoOffCommand INSTANCE = new EcoOffCommand();

    private EcoOffCommand() {
        super(GeneratorDataRequest.CommandJudgement.DIAGNOSE, CanId.FUNC_COMMAND, FunctionCommand.STOP_ECO);
    }
}
