/*
 * Maps two-byte function codes to commands. fromDataArray combines the two bytes at offset, by
 * default 12, through combine2Bytes, and parse returns the matching entry or null for an unknown
 * code.
 */
package com.ralvivia.power.z44.ble

import com.ralvivia.power.z44.utils.combine2Bytes

enum class FunctionCommand(val value:Int) {
    STOP_ENGINE(0x0402),
    START_ECO(0x0403),
    STOP_ECO(0x0404);

    companion object {
        fun fromDataArray(data:ByteArray, offset:Int = 12):FunctionCommand? {
            return parse(combine2Bytes(data, offset))
        }

        fun parse(value: Int):FunctionCommand? {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }
    }
}
