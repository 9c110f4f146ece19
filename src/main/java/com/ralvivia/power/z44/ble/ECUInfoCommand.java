/*
 * Single shared STATUS request for the ECU_INFO CAN id, built through GeneratorDataRequest's
 * two-argument constructor.
 */
package com.ralvivia.power.z44.ble;

public final class ECUInfoCommand extends GeneratorDataRequest {
    public static final ECUInfoCommand INSTANCE = new ECUInfoCommand();

    private ECUInfoCommand() {
        super(GeneratorDataRequest.CommandJudgement.STATUS, CanId.ECU_INFO);
    }
}
