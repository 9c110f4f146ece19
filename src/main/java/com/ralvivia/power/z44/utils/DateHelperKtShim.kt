@file:JvmName("DateHelperKtShim")

package com.ralvivia.power.z44.utils

import java.util.Calendar
import java.util.Date

// Kotlin names of the date helpers; the bodies of the first two stand in DateHelperKt.java.

fun diffMonthAndDay(start: Date, end: Date): IntArray = DateHelperKt.diffMonthAndDay(start, end)

fun Date.localizedFormat(): String = DateHelperKt.localizedFormat(this)

/** The same day at hour:minute (seconds cleared), in the default time zone. */
fun Date.setTime(hour: Int, minute: Int): Date = Calendar.getInstance().also {
    it.time = this
    it.set(Calendar.HOUR_OF_DAY, hour)
    it.set(Calendar.MINUTE, minute)
    it.set(Calendar.SECOND, 0)
    it.set(Calendar.MILLISECOND, 0)
}.time
