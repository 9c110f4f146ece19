/*
 * Drives the launch screen. On the first start it resets the peripheral manager, then loads the
 * stored device histories and their maintenance records in a background coroutine. It then
 * branches on how many histories exist: none opens initial setup, several go straight to the
 * dashboard, and exactly one starts a scan. That scan is followed through the event-bus events for
 * discovery, connection and unlocking, with each handler running on the main thread. Unlocking, an
 * accepted password, a disconnect and the scan or connection timeouts all call
 * navigateToDashboard, which unregisters from the bus and finishes the activity.
 */
package com.ralvivia.power.z44.ui.activity

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.getSystemService

import alarm.AlarmScheduler

import app.ui.dashboard.ThemedBaseActivity

import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.broadcast.NonUserRemindReceiver
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.engine.MaintenanceCenter
import com.ralvivia.power.z44.service.BluetoothForegroundService
import com.ralvivia.power.z44.ui.activity.dashboard.InputPasswordActivity
import com.ralvivia.power.z44.utils.Countries
import com.ralvivia.power.z44.utils.CrashlyticsHelper
import com.ralvivia.power.z44.utils.Languages
import com.ralvivia.power.z44.utils.RemoteConfigHelper
import com.ralvivia.power.z44.utils.cancelBleScan
import com.ralvivia.power.z44.utils.defaultSharedPreferences
import com.ralvivia.power.z44.utils.enableBleScanSplash
import com.ralvivia.power.z44.utils.eventBus
import com.ralvivia.power.z44.utils.loadMovies
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.saveCountry
import com.ralvivia.power.z44.utils.saveLanguage
import com.ralvivia.power.z44.utils.toast
import com.ralvivia.power.z44.utils.unregisterSubscriber

import com.ralvivia.power.z44.utils.setTime

import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent
import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import com.ralvivia.power.z44.event.DisconnectEvent
import com.ralvivia.power.z44.event.DiscoveredEvent

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.locale.LanguageManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : ThemedBaseActivity(), EasyPermissions.PermissionCallbacks {
    
    /**
     * Set once the password screen has been launched, so repeated password-error events open it
     * only once per activity instance.
     */
    private var passwordPromptShown = false
    /**
     * Lets only the first connect event trigger unlockWithMemory, even if several connect events
     * arrive.
     */
    private var unlockRequested = false
    /**
     * Lives as long as this activity instance, so a restart after onStop skips the reset and
     * reinitialization and only resumes scanning.
     */
    private var peripheralsStarted = false

    /**
     * Kept as a field initializer because a result launcher must be registered before the activity
     * reaches STARTED. Only an OK result from the password screen moves on to the dashboard, and
     * any other result is ignored here.
     */
    private val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        result ->
            if (result.resultCode == RESULT_OK) {
              navigateToDashboard()
            }
        }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, and onStart runs on every return
        // to the foreground.
        if (!eventBus().isRegistered(this)) registerSubscriber(this)
        // Peripheral state is reset on the first start of this activity before the histories are initialized.
        if (!peripheralsStarted) {
            peripheralsStarted = true
            PeripheralManager.shutdown()
            initializePeripherals()
        } else if (PeripheralManager.histories.size == 1) {
            // A later start resumes the wait for the one stored device that onStop cancelled.
            enableBleScanSplash()
        }

        // The reminder alarm is re-armed every time the activity starts.
        if (userProfile.isNonUserReminderOn) {
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            val dateNotificationEnd = Date().setTime(5, 30)

            val intent =
                Intent(
                    this,
                    NonUserRemindReceiver::class.java
                )
            // Request code 1000 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // start. FLAG_IMMUTABLE is added on Android 12 and later, where a mutability flag is
            // required.
            val broadCast =
                PendingIntent.getBroadcast(
                    this,
                    1000,
                    intent,
                    (if (isAndroid12orLater()) PendingIntent.FLAG_IMMUTABLE else 0) or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            // Cancelling the matching PendingIntent first removes any alarm already set with it
            // before it is scheduled again.
            alarmManager.cancel(broadCast)
            // The trigger time is the value returned by setTime(5, 30) on the current date.
            AlarmScheduler.schedule(alarmManager, AlarmManager.RTC_WAKEUP, dateNotificationEnd.getTime(), broadCast)
        }
    }

    override fun onStop() {
        super.onStop()

        // Scanning stops while the splash is not visible, and onStart resumes it in the
        // single-history case.
        cancelBleScan()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions inspects the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial is logged, and initialization then runs without the requested permissions.
        CrashlyticsHelper.recordException(this, RuntimeException("RationaleDenied when SplashActivity"), "")
        initializePeripherals()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralDiscover(event: DiscoveredEvent) {
        // Only the device that matches the first stored history is connected. The scan is started
        // only when exactly one history exists, so index 0 is that device.
        if (PeripheralManager.histories[0].deviceAddress == event.device.deviceAddress)
            event.device.connect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnect(event: PeripheralConnectEvent) {
        if (!unlockRequested) {
            unlockRequested = true
            event.device.unlockWithMemory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralDisconnect(event: DisconnectEvent) {
        // A lost connection abandons the unlock and opens the dashboard.
        navigateToDashboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
        if (passwordPromptShown) return
        passwordPromptShown = true
        val device = event.device
        Intent(this, InputPasswordActivity::class.java).apply {
            // The address tells the password screen which device to unlock, and its result arrives
            // in passwordLauncher.
            putExtra("Unlock.Device.Address", device.deviceAddress)
        }.also {
            passwordLauncher.launch(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlock(event: EngineUnlockEvent) {
        navigateToDashboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlockError(event: EngineUnlockErrorEvent) {
        val device = event.device
        // A missing frame type is logged as an empty string.
        val frameType = device.frameType ?: ""
        CrashlyticsHelper.recordException(this, RuntimeException("EngineUnlockError when SplashActivity"), frameType)
        toast(R.string.message_command_error_unlock_protect)
        device.disconnect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineCommandTimeout(event: EngineCommandTimeoutEvent) {
        val device = event.device
        val frameType = device.frameType ?: ""
        CrashlyticsHelper.recordException(this, RuntimeException("UnlockEngineCommandTimeout when SplashActivity"), frameType)
        // Only a main-unit timeout on one of the two unlock-protect characteristics ends the
        // attempt. Other command timeouts are logged and otherwise ignored.
        if (event.isMainUnit()) {
            with(BluetoothGattProfile.Companion) {
                if (event.characteristic == BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID ||
                    event.characteristic == BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID) {
                    toast(R.string.message_timeout_unlock_protect)
                    device.disconnect()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanTimeout(bleScanningEvent: BluetoothScanTimeoutEvent) {
        CrashlyticsHelper.recordException(this, RuntimeException("BleScanTimeout when SplashActivity"), "")
        navigateToDashboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleConnectionTimeout(event: BleConnectionTimeoutEvent) {
        val frameType = event.device.frameType ?: ""
        CrashlyticsHelper.recordException(this, RuntimeException("BleConnectionTimeout when SplashActivity"), frameType)
        navigateToDashboard()
    }

    private fun navigateToDashboard() {
        // This activity starts a scan only when exactly one history exists, so only then is there
        // a scan to cancel.
        if (PeripheralManager.histories.size == 1) cancelBleScan()
        // Unregistering first keeps later events from calling this method again once the dashboard
        // has been started.
        unregisterSubscriber(this)
        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)
        // The !! throws if the device provides no Bluetooth system service.
        val manager = applicationContext.getSystemService<BluetoothManager>()!!
        val adapter = manager.adapter
        // Android 12 and later require BLUETOOTH_SCAN and BLUETOOTH_CONNECT for Bluetooth use,
        // while earlier versions need fine location for scanning.
        val permissions = if (isAndroid12orLater())
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // The enable-Bluetooth prompt is shown only when the adapter is off and the permissions
        // are held. It is started after the dashboard so that it opens above it.
        if (!adapter.isEnabled && EasyPermissions.hasPermissions(app, *permissions)) startActivity(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        )
        finish()
    }

    // Opens the initial setup without stored devices, scans for a single stored device, or goes to the dashboard otherwise.
    private fun proceedWithHistories() {
        // For example, two stored histories skip scanning entirely and go to the dashboard, while
        // one history waits for scan and unlock events.
        when (PeripheralManager.histories.size) {
            0 -> {
                unregisterSubscriber(this)
                InitialSetupActivity.start(this, true)
                finish()
            }
            1 -> {
                saveDefaultLanguageIfUnset()
                // The DiscoveredEvent from this scan leads to connect and unlock, and a scan
                // timeout sends the user to the dashboard.
                enableBleScanSplash()
                PeripheralManager.initialLiveHistory()
            }
            else -> {
                saveDefaultLanguageIfUnset()
                PeripheralManager.initialLiveHistory()
                unregisterSubscriber(this)
                navigateToDashboard()
            }
        }
    }

    // Falls back to English and the US when no language has been chosen yet.
    private fun saveDefaultLanguageIfUnset() {
        // Only the presence of the LANGUAGE key decides whether defaults are applied, whatever its
        // stored value.
        if (!defaultSharedPreferences().contains("LANGUAGE")) {
            val language = Languages.EN
            saveLanguage(language.code)
            saveCountry(Countries.US)
            LanguageManager.getInstance().setLocale(app, Locale(language.code))
            loadMovies()
        }
    }

    private fun initializePeripherals() {
        // sync is true only when no histories are loaded. In that case proceedWithHistories runs
        // from the remote-config callback, since the loop below has nothing to initialize.
        val sync = PeripheralManager.histories.size == 0
        // GlobalScope.launch runs on the default dispatcher, so the database query and history
        // initialization stay off the main thread.
        GlobalScope.launch {
            if (sync) {
                RemoteConfigHelper.fetch { proceedWithHistories() }
            } else {
                RemoteConfigHelper.fetch()
            }
            val maintenanceDao = HondaPowerDatabase.getInstance().getMaintenanceDao()
            for (history in PeripheralManager.histories) {
                history.initialize()
                history.maintenances = maintenanceDao.findByDeviceId(history.deviceAddress)

                // On Android 12 and later, delayed notices are reset only when exact alarms may be
                // scheduled, while earlier versions always reset them.
                if (!isAndroid12orLater() || ((getSystemService(
                        ALARM_SERVICE
                    ) as AlarmManager).canScheduleExactAlarms())
                )
                    MaintenanceCenter.resetDelayedNotice(peripheral = history)
            }
            // When histories exist, the branch decision is posted only after every history has
            // been initialized and given its maintenances, so the scan and dashboard see loaded
            // data.
            if (!sync) globalHandler.post { proceedWithHistories() }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme_Splash)
        setContentView(R.layout.activity_splash)
        // The Bluetooth foreground service is started each time the splash is created.
        startForegroundService(Intent(this, BluetoothForegroundService::class.java))
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
