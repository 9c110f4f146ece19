/*
 * Hosts a four-tab bottom navigation, one navigation graph per tab, and keeps a LiveData of the
 * shown tab's NavController that up and back navigation consult. While started, it enables BLE
 * scanning through ScanController and subscribes to the event bus so a ControlActionEvent can show
 * a press-and-hold tip; onStop undoes both. On Android 12 or later, onCreate registers a receiver
 * for exact-alarm permission changes and onDestroy unregisters it. selectHomeTab sets a pending
 * flag and switches tabs; the controller observer clears that flag when the home graph's
 * controller arrives and posts a delayed UI action.
 */
package com.ralvivia.power.z44.ui.activity

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import app.dialog.MessageDialog
import app.dialog.PressHoldTipDialog
import app.scan.ScanController
import app.scan.UiActionRunnable
import app.ui.binding.ActivityDashboardBinding
import app.ui.dashboard.BaseActivity
import app.ui.dashboard.DashboardClickListener
import app.ui.dashboard.DashboardDialogClickListener
import app.ui.dashboard.NavigationChangeListener
import app.ui.dashboard.setToolbarTitle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.broadcast.AlarmPermissionReceiver
import com.ralvivia.power.z44.engine.DriveStatus
import com.ralvivia.power.z44.event.CheckMaintenanceEvent
import com.ralvivia.power.z44.event.ControlActionEvent
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.ui.fragment.DashboardFragment
import com.ralvivia.power.z44.ui.fragment.SettingsFragment
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.utils.colorRes
import com.ralvivia.power.z44.utils.integerRes
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.unregisterSubscriber
import com.ralvivia.power.z44.utils.setupWithNavController
import com.ralvivia.power.z44.utils.stringRes
import com.ralvivia.power.z44.viewmodel.DashboardViewModel
import org.greenrobot.eventbus.Subscribe

class DashboardActivity : BaseActivity(),
    DashboardFragment.PowerButtonAnimViewProvider,
    DashboardFragment.ActionBarArrowInteractionListener,
    SettingsFragment.HomeTabSelector {

    /**
     * Stays null until setupBottomNavigation runs. While it is null, onSupportNavigateUp returns
     * false and a back press moves the task to the background.
     */
    private var navigationState: LiveData<NavController>? = null
    lateinit var binding: ActivityDashboardBinding
    /**
     * Taken from the toolbar in setupBottomNavigation. The !! there relies on
     * setDisplayHomeAsUpEnabled(true) in onCreate having already given the toolbar an icon.
     */
    lateinit var themeIndicator: Drawable

    /**
     * Cleared only by the controller observer when it sees the home graph, so each request posts
     * its action once.
     */
    @Volatile
    private var homeSelectionPending = false // false -normal/true - selectHomeTab()

    private var alarmPermissionReceiver: AlarmPermissionReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(binding.toolbar, null)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On a fresh start only. After recreation, onRestoreInstanceState makes this call instead,
        // so each creation path sets the tabs up once.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }

        binding.closeFloatTip.setOnClickListener(DashboardClickListener(this, 0))

        // Also set in onStart, and cleared in onStop.
        ScanController.scanEnabled = true

        if (isAndroid12orLater()) {
            // Reuses an existing receiver instance instead of creating a second one.
            if (alarmPermissionReceiver == null) {
                alarmPermissionReceiver = AlarmPermissionReceiver()
            }
            val filter = IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
            // Paired with the unregisterReceiver in onDestroy, which checks the same API level.
            registerReceiver(alarmPermissionReceiver, filter)
        }

        // Waits 1500 ms so the prompts appear after the first screen has settled. Listener ids 0
        // and 1 tell the notification and exact-alarm dialogs apart; both can show in one pass.
        // The activity is the token by which onDestroy removes a wait that hasn't ended.
        HandlerCompat.postDelayed(globalHandler, {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                MessageDialog(
                    stringRes(R.string.message_request_notification_permission_title),
                    stringRes(R.string.message_request_notification_permission_content),
                    DashboardDialogClickListener(this, 0)
                ).apply {
                    dismissText = stringRes(R.string.dialog_button_ok)
                    extra = stringRes(R.string.dialog_negative_button_request_notification_permission)
                }.show(
                    supportFragmentManager,
                    MessageDialog::class.java.simpleName
                )
            }
            // canScheduleExactAlarms exists only from Android 12. Both prompts are shown under the
            // same fragment tag.
            if (isAndroid12orLater()) {
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                if (!alarmManager.canScheduleExactAlarms()) {
                    MessageDialog(
                        stringRes(R.string.perms_schedule_exact_alarm_title),
                        stringRes(R.string.perms_schedule_exact_alarm_content),
                        DashboardDialogClickListener(this, 1)
                    ).apply {
                        dismissText = stringRes(R.string.dialog_button_ok)
                        extra = stringRes(R.string.dialog_negative_button_request_notification_permission)
                    }.show(
                        supportFragmentManager,
                        MessageDialog::class.java.simpleName
                    )
                }
            }
        }, this, 1500)
    }

    override fun onDestroy() {
        // Drops the 1500 ms prompt runnable, posted with this activity as its token, so it cannot
        // show dialogs on a destroyed activity.
        globalHandler.removeCallbacksAndMessages(this)
        if (isAndroid12orLater()) {
            // Nulling the field after unregistering means a second pass through here does not
            // unregister again.
            alarmPermissionReceiver?.run {
                unregisterReceiver(this)
                alarmPermissionReceiver = null
            }
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Applies only when the new intent carries a peripheral address. The activity-scoped
        // DashboardViewModel then gets that peripheral's history as its scroll target; otherwise
        // nothing changes.
        intent?.getStringExtra("Peripheral.Address")?.let {
            ViewModelProvider(this).get(DashboardViewModel::class.java).scrollTarget =
                PeripheralManager.obtainHistory(it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Titles are reloaded from resources on every resume, so they follow the current strings
        // whenever the screen returns.
        findViewById<BottomNavigationView>(R.id.bottom_nav).apply {
            menu.findItem(R.id.home).setTitle(R.string.toolbar_title_home)
            menu.findItem(R.id.support).setTitle(R.string.toolbar_title_support)
            menu.findItem(R.id.maintenance).setTitle(R.string.toolbar_title_maintenance)
            menu.findItem(R.id.setting).setTitle(R.string.toolbar_title_settings)
        }
        // Posts a new maintenance check on every resume.
        postEvent(CheckMaintenanceEvent())
    }

    override fun onStart() {
        super.onStart()
        ScanController.scanEnabled = true
        registerSubscriber(this) // the press-and-hold tip (ControlActionEvent) while the dashboard shows
    }

    override fun onStop() {
        super.onStop()
        // Reverses onStart: scanning stops and event delivery ends while the dashboard is not
        // visible.
        ScanController.scanEnabled = false
        unregisterSubscriber(this)
    }

    private fun setupBottomNavigation() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)

        // One graph per tab, passed to setupWithNavController in this order.
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.support, R.navigation.maintenance, R.navigation.setting
        )

        val controller = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // The badge, fixed at 1 in white on red, is added only when hasOpenMaintenance is false.
        if (!userProfile.hasOpenMaintenance) {
            bottomNavigationView.getOrCreateBadge(R.id.maintenance).apply {
                number = 1
                badgeTextColor = Color.WHITE
                backgroundColor = colorRes(R.color.honda_red)
            }
        }

        themeIndicator = binding.toolbar.navigationIcon!!

        // Each time the LiveData delivers a controller, a new NavigationChangeListener is added to
        // it.
        controller.observe(this) { navController ->
            navController.addOnDestinationChangedListener(
                NavigationChangeListener(
                    this,
                    bottomNavigationView,
                    0
                )
            )
            // Runs the pending home action once the home tab's controller (graph R.id.home) is shown. It is
            // delayed by the navigation animation time so it starts after the tab transition.
            if (navController.graph.id == R.id.home && homeSelectionPending) {
                // Cleared before posting, so a later delivery of the home controller does not post
                // the action again.
                homeSelectionPending = false
                globalHandler.postDelayed(
                    UiActionRunnable(1, navController),
                    integerRes(R.integer.config_navAnimTime).toLong()
                )
            }
        }

        navigationState = controller
    }

    /**
     * Rotates the arrow from 0 to 180; onSelectDialogHidden plays the reverse rotation.
     */
    override fun onSelectDialogShown() {
        AnimationUtils.loadAnimation(this, R.anim.rotate_0_180).apply {
            binding.arrow.startAnimation(this)
        }
    }

    override fun onSelectDialogHidden() {
        AnimationUtils.loadAnimation(this, R.anim.rotate_180_0).apply {
            binding.arrow.startAnimation(this)
        }
    }

    /** Opens this app's page in the system settings. */
    fun openAppSettings() {
        startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", packageName, null)))
    }

    override fun onSupportNavigateUp(): Boolean {
        // True only when a controller is present and it actually navigated up. A null LiveData or
        // value gives false.
        return navigationState?.value?.navigateUp() == true
    }

    override fun onBackPressed() {
        // When nothing is left to navigate up, the task goes to the background and the activity is
        // not finished.
        if (!onSupportNavigateUp()) moveTaskToBack(true)
    }

    override fun selectHomeTab(selected: String) {
        // Set before the tab changes, so the observer sees the flag when the home controller is
        // delivered.
        homeSelectionPending = true
        binding.bottomNav.selectedItemId = R.id.home
    }

    override fun getPowerButtonAnimationView(): PowerButtonAnimationView2 {
        return binding.powerButtonAnimView
    }

    @Subscribe
    fun onControlActionNotComplete(e: ControlActionEvent) {
        // Shows only when the profile allows it. Variant 1 is used while the engine is driving,
        // and 2 for any other status.
        if (userProfile.isDisplayControlAction()) {
            PressHoldTipDialog(
                if (e.driveStatus == DriveStatus.ENGINE_DRIVING) 1 else 2
            ).show(
                supportFragmentManager,
                PressHoldTipDialog::class.java.simpleName
            )
        }
    }
}
