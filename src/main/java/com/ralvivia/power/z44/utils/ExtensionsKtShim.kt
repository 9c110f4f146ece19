@file:JvmName("ExtensionsKtShim")

package com.ralvivia.power.z44.utils

import java.util.Queue

// Kotlin names of the helpers whose bodies stand in ExtensionsKt.java.

fun <T> Queue<T>.add(count: Int, command: T) = ExtensionsKt.add(this, count, command)

fun combine2Bytes(bytes: ByteArray, offset: Int): Int = ExtensionsKt.combine2Bytes(bytes, offset)
