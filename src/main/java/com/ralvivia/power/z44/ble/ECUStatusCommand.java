/*
 * Single shared STATUS request for ECU_STATUS, the CAN id carrying the ECO_SWITCH_STATUS and
 * FUEL_REMAINS_LEVEL items.
 */
package com.ralvivia.power.z44.ble;

public final class ECUStatusCommand extends GeneratorDataRequest {
    public static final ECUStatusCommand INSTANCE = new ECUStatusCommand();

    private ECUStatusCommand() {
        super(GeneratorDataRequest.CommandJudgement.STATUS, CanId.ECU_STATUS);
    }
}
