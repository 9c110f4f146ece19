/*
 * Enumerates the readings a generator profile can request, each constant carrying a fixed text
 * label from getLabel; EngineProfile keys its command map by these constants, so adding one here
 * makes it available as a command key.
 */
package com.ralvivia.power.z44.engine;

public enum DataItem {
    MACHINE_CODE("MachineCode"),            //機種コード
    OUTPUT_POWER("OutputPower"),            //出力電力
    OUTPUT_CURRENT("OutputCurrent"),        //出力電流
    ECO_SWITCH_STATUS(""),                  //ECOスイッチ
    FUEL_LEVEL("FuelLevel"),                //燃料レベル
    FUEL_REMAINS("RemainingTime"),          //燃料残り時間
    ENGINE_HOURS("EngineHours"),            //積算エンジン時間
    WARNING("Warning"),                     //警告
    FAULT("Fault"),                         //故障
    POWER_VOLTAGE("PowerVoltage"),          //電源電圧
    FUEL_REMAINS_LEVEL("FuelRemainsLevel"), //燃料残量レベル
    OUTPUT_VOLTAGE_SETTING("OutPutVoltageSetting") // 出力電圧設定
    ;

    private final String label;

    DataItem(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
