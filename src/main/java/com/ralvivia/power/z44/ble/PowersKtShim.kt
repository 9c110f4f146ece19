@file:JvmName("PowersKtShim")

package com.ralvivia.power.z44.ble

// Kotlin names of the helpers whose bodies stand in PowersKt.java.

fun frameTypeToProductName(frameType: String): String = PowersKt.frameTypeToProductName(frameType)

fun supportPeripheral(bleUnitName: String?): Boolean = PowersKt.supportPeripheral(bleUnitName)
