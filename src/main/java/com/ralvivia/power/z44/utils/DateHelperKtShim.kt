@file:JvmName("DateHelperKtShim")

package com.ralvivia.power.z44.utils

import java.util.Date

// Kotlin names of the helpers whose bodies stand in DateHelperKt.java.

fun diffMonthAndDay(start: Date, end: Date): IntArray = DateHelperKt.diffMonthAndDay(start, end)

fun Date.localizedFormat(): String = DateHelperKt.localizedFormat(this)
