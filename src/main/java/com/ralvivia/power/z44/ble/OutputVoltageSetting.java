/*
 * Maps the one-byte output voltage code to one of six settings, 0x01 through 0x06.
 */
package com.ralvivia.power.z44.ble;

/**
 * 出力電圧設定値
 */
public enum OutputVoltageSetting{
    OUTPUT_100V((byte)0x01),
    OUTPUT_110V((byte)0x02),
    OUTPUT_115V((byte)0x03),
    OUTPUT_120V((byte)0x04),
    OUTPUT_220V((byte)0x05),
    OUTPUT_230V((byte)0x06);

    private final byte value;

    OutputVoltageSetting(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    static public final Companion Companion = new Companion();

    static final public class Companion {
        /**
         * Scans the six constants by byte value. A 0x00 byte, or anything above 0x06, returns null
         * rather than throwing, so callers must handle a missing setting.
         */
        public OutputVoltageSetting parse(byte byteCode) {
            for(OutputVoltageSetting el : OutputVoltageSetting.values()){
                if(el.getValue() == byteCode){
                    return el;
                }
            }
            return null;
        }
    }
}
