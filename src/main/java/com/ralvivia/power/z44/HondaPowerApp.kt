/*
 * Sets up process-wide state when the application starts: it loads the saved user profile, makes
 * sure the high-importance danger notification channel exists, picks the app locale, applies a
 * saved region and turns on crash reporting. It also registers itself for activity lifecycle
 * callbacks and keeps two counters. Started activities drive isAppInBackground, and created
 * activities schedule a delayed disconnect of every peripheral connection once none remain. The
 * companion's instance property exposes a weak reference to the running instance.
 */
package com.ralvivia.power.z44

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.utils.CrashlyticsHelper
import com.ralvivia.power.z44.utils.Countries
import com.ralvivia.power.z44.utils.defaultSharedPreferences
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.utils.loadLightData
import com.ralvivia.power.z44.utils.saveLightData
import com.ralvivia.power.z44.utils.stringRes
import app.locale.LanguageManager
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import java.util.Locale

open class HondaPowerApp : Application(), BackgroundDetector.BackgroundStateChangeListener, Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onActivityStarted and onActivityStopped; the 0 to 1 and 1 to 0
     * transitions flip isAppInBackground.
     */
    private var activityNumber = 0
    /**
     * Counts activities between onActivityCreated and onActivityDestroyed; reaching zero arms the
     * delayed disconnect.
     */
    private var liveActivityNumber = 0

    lateinit var handler: Handler
        private set

    lateinit var userProfile: UserProfile

    var isAppInBackground = false

    override fun onCreate() {

        super.onCreate()

        handler = Handler(Looper.getMainLooper())

        // Reading instance before this line throws, because instanceHolder is lateinit.
        instanceHolder = WeakReference(this)


        // The profile has to be loaded before initializeUserProfileCountry runs, since that method
        // writes the saved region into it.
        loadUserProfile()

        resolveNotificationChannel()

        registerActivityLifecycleCallbacks(this)

        if (defaultSharedPreferences().contains("LANGUAGE")) {
            LanguageManager.init(this, Locale(loadLanguage()))
        } else {
            LanguageManager.init(this, Locale.getDefault())
        }

        initializeUserProfileCountry()

        initializeCrashlytics()

        CrashlyticsHelper.setInitialCustomKeys()

    }

    // switches Crashlytics data collection on and persists the flag
    private fun initializeCrashlytics() {

        val collectionEnabled: Boolean? = true
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(collectionEnabled)

    }

    private fun loadUserProfile() {

        // When nothing is saved under this key, a fresh default UserProfile is used, so
        // userProfile is set once this call returns.
        userProfile = loadLightData(
            key = UserProfile::class.java.name,
            type = object : TypeToken<UserProfile>() {}.type
        ) as UserProfile? ?: UserProfile()

    }

    fun updateUserProfile() {
        // Persists the in-memory profile under the key loadUserProfile reads, so changes to it
        // survive a restart only after this is called.
        saveLightData(key = UserProfile::class.java.name, data = userProfile)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        liveActivityNumber += 1

    }

    override fun onActivityDestroyed(activity: Activity) {

        liveActivityNumber -= 1

        if (liveActivityNumber <= 0) {

            // The count is checked again after 3000 ms so that a brief drop to zero does not
            // disconnect. For example, a rotation takes it from 1 to 0 to 1, so the delayed check
            // sees 1 and keeps the connections.
            globalHandler.postDelayed(
                {
                    // here application is destroyed totally,
                    if (liveActivityNumber <= 0) {
                        for (binder in PeripheralManager.connections) {
                            binder.disconnect()
                        }
                    }
                }, 3_000L
            )

        }

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (activityNumber == 0) {
            isAppInBackground = false
        }
        activityNumber += 1
    }

    override fun onActivityStopped(activity: Activity) {
        activityNumber -= 1
        if (activityNumber == 0) {
            isAppInBackground = true
        }
    }

    /**
     * Writes the same flag as the start and stop counters, so whichever path reports last decides
     * its value.
     */
    override fun onBackgroundStateChanged(isAppInBackground: Boolean) {

        this.isAppInBackground = isAppInBackground

    }

    private fun resolveNotificationChannel() {

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var notificationChannel =
            manager.notificationChannels.firstOrNull {
                it.id == CHANNEL_ID_DANGER
            }

        // The channel is only built when no channel with CHANNEL_ID_DANGER exists, so these
        // settings take effect on first creation only.
        if (notificationChannel == null) {
            // create normal channel.
            // The user-visible name of the channel.
            val name = R.string.channel_name_danger.stringRes()
            // The user-visible description of the channel.
            val description = R.string.channel_desc_danger.stringRes()
            val importance = NotificationManager.IMPORTANCE_HIGH

            notificationChannel =
                NotificationChannel(CHANNEL_ID_DANGER, name, importance).let { channel ->
                    channel.description = description
                    channel.enableLights(true)
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.
                    channel.lightColor = Color.RED
                    channel.enableVibration(true)

                    if (channel.canShowBadge()) {
                        channel.setShowBadge(true)
                    }
                    if (channel.canBypassDnd()) {
                        channel.setBypassDnd(true)
                    }
                    // Secret visibility keeps this channel's notifications off the secure lock
                    // screen.
                    channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

                    channel
                }

            notificationChannel.let { channel ->
                manager.createNotificationChannel(channel)
            }

        }

    }

    private fun initializeUserProfileCountry() {

        // A null stored region makes the !! throw, and an unknown name makes valueOf throw;
        // runCatching turns both into null, so the profile's country stays unchanged.
        loadLightData("REGION", String::class.java).let { stringCountry ->
            runCatching { Countries.valueOf(stringCountry!!) }.getOrNull()?.let { countries ->
                userProfile.setCountry(countries)
            }
        }

    }

    companion object {

        // channel ID fot the BLE Service
        const val CHANNEL_ID_BLE_SERVICE = "ble_service_channel"
        const val CHANNEL_ID_DANGER = "danger_channel"

        private lateinit var instanceHolder: WeakReference<HondaPowerApp>

        // instance getter
        val instance: HondaPowerApp?
            get() = instanceHolder.get()

    }

}
