@file:JvmName("PeripheralManagerKtShim")

package com.ralvivia.power.z44.ble

import android.bluetooth.BluetoothDevice

// Kotlin names of the helpers whose bodies stand in PeripheralManagerKt.java.

fun BluetoothDevice.hasNotDiscovered(): Boolean = PeripheralManagerKt.hasNotDiscovered(this)
