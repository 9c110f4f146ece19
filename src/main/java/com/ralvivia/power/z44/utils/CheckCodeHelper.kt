package com.ralvivia.power.z44.utils

/**
 * Check code of a diagnostic frame: the low byte of the sum of the checked bytes, as two upper-case
 * ASCII hex characters.
 */
object CheckCodeHelper {
    fun cs(data: ByteArray): ByteArray {
        val sum = data.fold(0) { acc, b -> acc + (b.toInt() and 0xFF) } and 0xFF
        return "%02X".format(sum).toByteArray(Charsets.US_ASCII)
    }
}
