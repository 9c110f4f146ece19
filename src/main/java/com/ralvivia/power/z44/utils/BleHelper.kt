@file:JvmName("BleHelperKt")

package com.ralvivia.power.z44.utils

import app.scan.ScanController
import com.ralvivia.power.z44.service.BluetoothForegroundService

// Scan control for the screens: a continuous scan that ends with BluetoothScanTimeoutEvent, its
// cancel, and whether the scanner is idle.

fun enableBleScan() = ScanController.setMode(2, TimerHelperKt.getTIME_OUT_BLE_DISCOVER())

fun enableBleScanSplash() = ScanController.setMode(2, TimerHelperKt.getTIME_OUT_BLE_DISCOVER_SPLASH())

fun cancelBleScan() {
    postEvent(BluetoothForegroundService.ScanControlEvent(false))
    ScanController.setMode(1, 0L)
}

fun isBleFree(): Boolean = !BluetoothForegroundService.scanning
