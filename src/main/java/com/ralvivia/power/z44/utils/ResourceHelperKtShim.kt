/*
 * Forwards each resource lookup unchanged to ResourceHelperKt. stringRes with no args calls the
 * one-argument overload; otherwise it spreads args into the vararg overload. The shim's own JVM
 * class name keeps these functions apart from ResourceHelperKt.
 */
@file:JvmName("ResourceHelperKtShim")

package com.ralvivia.power.z44.utils

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

// Kotlin names of the helpers whose bodies stand in ResourceHelperKt.java.

fun stringRes(@StringRes res: Int, vararg args: Any?): String = if (args.isEmpty()) ResourceHelperKt.stringRes(res) else ResourceHelperKt.stringRes(res, *args)

fun Int.stringRes(): String = ResourceHelperKt.stringRes(this)

fun String.stringRes(): String = ResourceHelperKt.stringRes(this)

fun String.stringId(): Int = ResourceHelperKt.stringId(this)

fun colorRes(id: Int): Int = ResourceHelperKt.colorRes(id)

fun Context.colorTheme(attr: Int): Int = ResourceHelperKt.colorTheme(this, attr)

fun integerRes(id: Int): Int = ResourceHelperKt.integerRes(id)

fun resources(): Resources = ResourceHelperKt.resources()
