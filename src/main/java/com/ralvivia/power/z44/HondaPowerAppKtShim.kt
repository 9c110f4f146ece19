/*
 * Gives Kotlin callers top-level names for helpers whose bodies are in a Java class. Each property
 * getter and function calls through on every use and keeps nothing here.
 */
@file:JvmName("HondaPowerAppKtShim")

package com.ralvivia.power.z44

import android.os.Handler

// Kotlin names of the top-level helpers whose bodies stand in HondaPowerAppKt.java.

val app: HondaPowerApp get() = HondaPowerAppKt.getApp()

/**
 * The property app already compiles to a JVM method getApp in this file class, so this function
 * needs another JVM name to avoid a clash.
 */
@JvmName("appInstance")
fun getApp(): HondaPowerApp = HondaPowerAppKt.getApp()

val globalHandler: Handler get() = HondaPowerAppKt.getGlobalHandler()

fun isAndroid12orLater(): Boolean = HondaPowerAppKt.isAndroid12orLater()

fun isAppInForeground(): Boolean = HondaPowerAppKt.isAppInForeground()

fun saveUserProfile() = HondaPowerAppKt.saveUserProfile()

val userProfile: UserProfile get() = HondaPowerAppKt.getUserProfile()
