/*
 * Builds ten-byte diagnostic request frames and checks that a response echoes the requested group
 * and data number. A request holds ASCII function, group and data-number codes plus two data
 * bytes. A two-byte check code computed over those six bytes follows them, and the frame sits
 * between a fixed first byte and a fixed last byte.
 */
package com.ralvivia.power.z44.ble

import android.util.Log
import com.ralvivia.power.z44.engine.DiagnosticCommand
import com.ralvivia.power.z44.utils.CheckCodeHelper

/**
 * Helper function to generate data array for engine diagnostic command.
 */
object DiagnosticHelper {
    enum class Function(val value:String) {
        READ_1("B"),
        READ_16("C"),
        WRITE_1("D")
    }
    /**
     * Default payload is the ASCII digits '0','0', used when a read carries no data.
     */
    private val emptyData = byteArrayOf('0'.code.toByte(), '0'.code.toByte())
    /**
     * Example: group 'A', dataNo "12" and READ_1 give 01 'B' 'A' '1' '2' '0' '0' c0 c1 04. dataNo
     * and data each need at least two elements.
     */
    fun resolveReadCommand(group:Char, dataNo:String, function:Function, data:ByteArray = emptyData): ByteArray {
        val byte0 = 0x01.toByte()

        val byte1 = function.value[0].code.toByte()
        val byte2 = group.code.toByte()

        val byte3 = dataNo[0].code.toByte()
        val byte4 = dataNo[1].code.toByte()

        val byte5 = data[0]
        val byte6 = data[1]

        val checkedData = ByteArray(10)
        checkedData[0] = byte0
        checkedData[1] = byte1
        checkedData[2] = byte2
        checkedData[3] = byte3
        checkedData[4] = byte4
        checkedData[5] = byte5
        checkedData[6] = byte6

        val dataToCheck = ByteArray ( 6 )
        System.arraycopy(checkedData, 1, dataToCheck, 0, 6)

        val checkCode = CheckCodeHelper.cs(dataToCheck)
        checkedData[7] = checkCode[0]
        checkedData[8] = checkCode[1]

        checkedData[9] = 0x04.toByte()
        return checkedData
    }

    /**
     * A group mismatch returns false silently. A data-number mismatch first logs the expected
     * group and number beside the three received characters.
     */
    fun validate(command: DiagnosticCommand, rxStartIndex:Int, data:ByteArray):Boolean {
        if (command.group.toByte() != data[2]) {
            return false
        }

        val dataNo = command.dataNo[rxStartIndex]

        var errorData = StringBuilder()
        errorData.append(command.group)
        errorData.append(dataNo)
        errorData.append("-")

        errorData.append(data[2].toInt().toChar())
        errorData.append(data[3].toInt().toChar())
        errorData.append(data[4].toInt().toChar())

        if (dataNo[0].code.toByte() != data[3]) {
            Log.e("Validate Error: ", errorData.toString())
            return false
        }

        if (dataNo[1].code.toByte() != data[4]) {
            Log.e("Validate Error: ", errorData.toString())
            return false
        }
        return true
    }
}
