/*
 * Reports exceptions to Firebase Crashlytics along with a snapshot of device state stored as
 * custom keys. recordException refreshes country, language, network type, Bluetooth permission and
 * status, exact-alarm permission and the caller's frameType before sending the exception, so each
 * report carries the values current at that moment. setInitialCustomKeys sets only country,
 * language and Bluetooth permission. Here the other keys are written only by recordException.
 */
package com.ralvivia.power.z44.utils

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.isAndroid12orLater
import pub.devrel.easypermissions.EasyPermissions
import java.util.Locale

/**
 * 错误日志上报
 *
 */
object CrashlyticsHelper {

    /**
     * 记录异常错误
     */
    fun recordException(context: Context, exception: Exception, frameType: String) {
        FirebaseCrashlytics.getInstance().apply {
            run {
                // update custom keys.
                setCustomKey("country", getCountry())
                setCustomKey("language", loadLanguage())
                setCustomKey("networkType", getNetworkType(context))
                // The Boolean is stored as "true" or "false".
                setCustomKey("bluetoothPermission", getBluetoothPermission().toString())
                setCustomKey("bluetoothStatus", getBluetoothStatus(context))
                setCustomKey("isExactAlarmAllowed", isExactAlarmAllowed(context))
                setCustomKey("frameType", frameType)
            }

            // With the Crashlytics instance as receiver, this one-argument call resolves to
            // FirebaseCrashlytics.recordException, not back to this three-argument method. It runs
            // after the keys are set so they are attached to this report.
            recordException(exception)
        }
    }

    /**
     * 国家、语言、BT權限,初始化的上報
     */
    fun setInitialCustomKeys() {
        FirebaseCrashlytics.getInstance().apply {
            run {
                // update custom keys.
                setCustomKey("country", getCountry())
                setCustomKey("language", loadLanguage())
                setCustomKey("bluetoothPermission", getBluetoothPermission().toString())
            }
        }
    }

    /**
     * 地区信息，未设置时使用系统默认国家
     */
    private fun getCountry(): String {
        val regionData = loadLightData("REGION", String::class.java)
        // A stored REGION value takes precedence, and the system locale's country is used only
        // when none is stored.
        return regionData ?: Locale.getDefault().country
    }

    /** 获取网络类型信息 */
    private fun getNetworkType(context: Context): String {
        var networkType: String
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        connectivityManager?.let {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // No active network gives null capabilities, which is reported the same way as an
            // unrecognised transport. WiFi is tested first, so a network offering both WiFi and
            // cellular is reported as WiFi.
            if (networkCapabilities == null) {
                networkType = "Other Network or No Network"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = "WiFi Network"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = "Cellular Network"
            } else {
                networkType = "Other Network or No Network"
            }
        } ?: run {
            networkType = "Other Network or No Network"
        }
        return networkType
    }

    /**
     * 蓝牙权限的信息
     */
    private fun getBluetoothPermission(): Boolean {
        // On Android 12 and later, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted to
        // return true, while earlier versions check fine location instead.
        return if (isAndroid12orLater()) {
            EasyPermissions.hasPermissions(
                app,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            EasyPermissions.hasPermissions(
                app,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * 蓝牙是否打开，无蓝牙设备的话，就报 noBluetoothService，没打开就是bluetoothOff，
     * 打开就是 bluetoothOn
     */
    private fun getBluetoothStatus(context: Context): String {
        val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter
        // A null manager or adapter makes both comparisons fail, so a device without Bluetooth
        // reports noBluetoothService.
        return if (bluetoothAdapter?.isEnabled == true) {
            // 蓝牙已打开
            "bluetoothOn"
        } else if (bluetoothAdapter?.isEnabled == false) {
            // 蓝牙未打开
            "bluetoothOff"
        } else {
            // 没有蓝牙功能
            "noBluetoothService"
        }
    }

    /**
     * 获取精准闹钟的权限
     */
    private fun isExactAlarmAllowed(context: Context): String {
        // canScheduleExactAlarms exists only from Android 12, so older versions get a fixed value
        // without querying AlarmManager.
        return if (isAndroid12orLater()) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // 检查是否拥有精准闹钟权限
            if (alarmManager.canScheduleExactAlarms()) {
                "onAndroid12orLater"
            } else {
                "offAndroid12orLater"
            }
        } else {
            "LowerThanAndroid12"
        }
    }

}
