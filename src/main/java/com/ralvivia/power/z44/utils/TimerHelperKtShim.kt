/*
 * Forwards timer constants, timer setup and timer shutdown to TimerHelperKt; each property getter
 * calls through on every read and caches nothing.
 */
@file:JvmName("TimerHelperKtShim")

package com.ralvivia.power.z44.utils

import java.util.Timer

// Kotlin names of the helpers whose bodies stand in TimerHelperKt.java.

val TIME_OUT_BLE_CONNECTION: Long get() = TimerHelperKt.getTIME_OUT_BLE_CONNECTION()

val TIME_OUT_ENGINE_COMMAND: Long get() = TimerHelperKt.getTIME_OUT_ENGINE_COMMAND()

val PERIOD_BLE_IO: Long get() = TimerHelperKt.getPERIOD_BLE_IO()

fun setupTimer(delay: Long, action: () -> Unit): Timer = TimerHelperKt.setupTimer(delay, action)

fun shutdown(timer: Timer) = TimerHelperKt.shutdown(timer)

/**
 * Without this JvmName the extension would compile to the same static shutdown(Timer) as the
 * function above, and the two would clash.
 */
@JvmName("shutdownTimer")
fun Timer.shutdown() = TimerHelperKt.shutdown(this)
