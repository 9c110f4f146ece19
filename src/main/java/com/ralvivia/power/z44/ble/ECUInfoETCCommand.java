/*
 * Single shared STATUS request for the ECU_INFO_ETC CAN id, whose CanId entry lists FUEL_REMAINS
 * and FUEL_LEVEL.
 */
package com.ralvivia.power.z44.ble;

public final class ECUInfoETCCommand extends GeneratorDataRequest {
    public static final ECUInfoETCCommand INSTANCE = new ECUInfoETCCommand();

    private ECUInfoETCCommand() {
        super(GeneratorDataRequest.CommandJudgement.STATUS, CanId.ECU_INFO_ETC);
    }
}
