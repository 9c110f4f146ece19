/*
 * Recognises the CAN IDs that may appear in an engine controller response and decodes the ERR_FLAG
 * byte. Both lookups return null for an unrecognised value instead of throwing.
 */
package com.ralvivia.power.z44.ble;

import java.util.Arrays;
import java.util.List;

/**
 * エンジンコントローラからの応答に含まれるCAN ID
 */
public final class GeneratorDataResponse {
    static public final Companion Companion = new Companion();

    /**
     * ERR_FLAG
     */
    public enum ErrorFlag {
        NO_ERROR((byte)0x00),
        UART_ERROR((byte)0x01),
        ECU_RESPONSE_ERROR((byte)0x02);

        private final byte value;
        ErrorFlag(byte value){
            this.value = value;
        }

        static public final Companion Companion = new Companion();
        static final public class Companion {
            /**
             * Compares the private value field directly because this enum has no getter. For
             * example, 0x02 maps to ECU_RESPONSE_ERROR.
             */
            public ErrorFlag parse(byte byteCode){
                for(ErrorFlag el : ErrorFlag.values()){
                    if(el.value == byteCode){
                        return el;
                    }
                }
                return null;
            }
        }
    }

    /**
     * parse recognises only the IDs in this list, so a response ID missing here yields null even
     * if CanId defines it.
     */
    private final static List<CanId> canIds = Arrays.asList(
        CanId.INSUFFICIENT_OIL,
        CanId.ECU_STATUS,
        CanId.INV_STATUS,
        CanId.INV_INFO,
        CanId.ECU_INFO,
        CanId.INV_INFO2,
        CanId.ECU_INFO_ETC,
        CanId.ECU_DIAG_A,
        CanId.INV_DIAG,
        CanId.OUTPUT_SETTING,
        CanId.MAINTENANCE_INFO,
        CanId.MAINTENANCE_INFO2,
        CanId.ECU_ERR_HISTORY,
        CanId.MACHINE_CODE,
        CanId.FREEZE_DATA,
        CanId.FUNC_COMMAND_RES
    );
    public static final class Companion {
        /**
         * Searches the list in order by numeric value and returns the first listed ID that
         * matches.
         */
        public CanId parse(int value) {
            for(CanId el : canIds){
                if(el.getValue() == value){
                    return el;
                }
            }
            return null;
        }
    }
}
