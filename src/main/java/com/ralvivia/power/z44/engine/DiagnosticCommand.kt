/*
 * Holds one diagnostic request and zeroes any reading below its minimum for display.
 */
package com.ralvivia.power.z44.engine

class DiagnosticCommand(
    val dataItem: DataItem,
    val eager: Boolean?,
    val group: Char,
    val dataNo: Array<String>,
    val minValue: Float?
) {
    fun calcDisplayResult(value: Float, spread: Float = 0f): Float {
        if (minValue == null)
            return value
        // The float threshold is the larger of minValue and spread, so minValue 0.5, spread 1.0
        // and value 0.8 give 0.
        return if (value < Math.max(minValue, spread)) 0f else value
    }

    fun calcDisplayResult(value: Int): Int {
        if (minValue == null)
            return value
        return if (value < minValue) 0 else value
    }
}
