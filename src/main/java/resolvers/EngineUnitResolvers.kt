package resolvers

import com.ralvivia.power.z44.engine.EngineProfiles

/**
 * Decoders of the generator's readings, one map per reading, keyed by engine unit name
 * (EngineProfile.name = PowerProfile.engineUnitName). The input is either the diagnostic data
 * buffer (one unsigned byte per dataNo read) or the 8 data bytes of a CAN frame.
 */
object EngineUnitResolvers {
    /** Unsigned big-endian value of a[from until to]. */
    private fun be(a: IntArray, from: Int = 0, to: Int = a.size): Int {
        var v = 0
        for (i in from until minOf(to, a.size)) v = (v shl 8) or (a[i] and 0xFF)
        return v
    }

    private fun isCanFrame(a: IntArray) = a.size == 8

    private fun <T> forEachUnit(resolver: (IntArray) -> T): Map<String, (IntArray) -> Any?> =
        EngineProfiles.INSTANCE.values.associate { it.name to resolver }

    /** Output power in VA (INV_INFO bytes 0-1). */
    val outputPowerResolvers = forEachUnit { a -> if (isCanFrame(a)) be(a, 0, 2) else be(a) }

    /** Output current in A, sent in 0.1 A (INV_INFO bytes 2-3). */
    val outputCurrentResolvers = forEachUnit { a -> (if (isCanFrame(a)) be(a, 2, 4) else be(a)) / 10f }

    /** Output voltage in V (INV_INFO bytes 4-5). */
    val powerVoltageResolvers = forEachUnit { a -> if (isCanFrame(a)) be(a, 4, 6) else be(a) }

    /** Fuel level: litres in 0.1 L on the diagnostic link, thousandths on the CAN link (ECU_INFO_ETC bytes 2-3). */
    val fuelLevelResolvers = forEachUnit { a -> if (isCanFrame(a)) be(a, 2, 4).toFloat() else be(a) / 10f }

    /** Remaining running time in hours, sent in 0.1 h (ECU_INFO_ETC bytes 0-1). */
    val fuelRemainsResolvers = forEachUnit { a -> (if (isCanFrame(a)) be(a, 0, 2) else be(a)) / 10f }

    /** Fuel remains level, 0-20 (ECU_STATUS byte 2). */
    val fuelRemainsLevelResolvers = forEachUnit { a -> if (isCanFrame(a)) a[2] and 0xFF else be(a) }

    /** Engine hours (INV_INFO2 bytes 0-1). */
    val engineHoursResolvers = forEachUnit { a -> if (isCanFrame(a)) be(a, 0, 2) else be(a) }

    /** Eco throttle switch (ECU_STATUS byte 1, bit 0). */
    val ecoSwitchResolvers = forEachUnit { a -> if (isCanFrame(a)) (a[1] and 0x01) == 0x01 else be(a) != 0 }
}
