/*
 * Shows each live generator as a page in a horizontal ViewPager2 with a circle indicator, and
 * starts, stops or unlocks engines through activity results when a page's power switch is toggled.
 * It also owns a generator selection dialog that connects, cancels or scrolls to peripherals, and
 * it reacts to EventBus events by re-binding only the affected page through adapter payloads. The
 * pages, dialog and title all read shared lists in PeripheralManager (liveHistories, histories,
 * newDiscoveries, unlocks) and the activity-scoped DashboardViewModel. onCreate must run before
 * onCreateView because the adapter needs the provider set there. Events arrive only between
 * onStart and onStop, where the subscriber is registered and unregistered.
 */
package com.ralvivia.power.z44.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.internal.view.SupportMenuItem
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import action.BoundAction
import action.SimpleAction
import app.base.BaseFragment
import app.base.DashboardClickListener
import app.base.DashboardDismissListener
import app.base.DashboardResultCallback
import app.ui.binding.IndicatorPagerBinding
import app.dashboard.DashboardAdapter
import app.dashboard.DashboardAdapter.Payload
import app.dialog.SelectGeneratorFragment2
import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent
import com.ralvivia.power.z44.event.DisconnectEvent
import com.ralvivia.power.z44.event.DiscoveredEvent
import com.ralvivia.power.z44.event.EngineDiagnosticEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineStartEvent
import com.ralvivia.power.z44.event.EngineStopEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.NoticeUpdatedEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import com.ralvivia.power.z44.event.DeleteGeneratorEvent
import com.ralvivia.power.z44.event.SelectGeneratorEvent
import app.scan.UiActionRunnable
import androidx.viewpager2.widget.MarginPageTransformer
import com.ralvivia.power.z44.viewmodel.DashboardViewModel
import com.ralvivia.power.z44.viewmodel.NotificationViewModel
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.ble.ConnectStatus
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.ble.SamplePowerPeripheral
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.ui.activity.EngineStartActivity
import com.ralvivia.power.z44.ui.activity.EngineStopActivity
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity
import com.ralvivia.power.z44.ui.activity.dashboard.InputLockModePasswordActivity
import com.ralvivia.power.z44.ui.activity.dashboard.InputPasswordActivity
import com.ralvivia.power.z44.ui.provider.NoticeMenuActionProvider
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2
import com.ralvivia.power.z44.utils.CrashlyticsHelper
import com.ralvivia.power.z44.utils.PeripheralConnectDelegate
import com.ralvivia.power.z44.utils.enableBleScan
import com.ralvivia.power.z44.utils.integerRes
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.stringRes
import com.ralvivia.power.z44.utils.unregisterSubscriber
import me.relex.circleindicator.CircleIndicator3
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * The host activity must implement both nested interfaces, because onCreate casts it to each and a
 * missing one throws ClassCastException.
 */
class DashboardFragment : BaseFragment(), PeripheralConnectDelegate.ConnectStatusListener {
    companion object {
        const val INITIAL_PAGE_INDEX = 0
        @JvmStatic
        fun indexOfLiveHistory(peripheral: PowerPeripheral): Int {
            return PeripheralManager.liveHistories.indexOf(peripheral)
        }
    }

    /**
     * Supplied by the host activity; its view is handed to every DashboardAdapter built in
     * onCreateView.
     */
    interface PowerButtonAnimViewProvider {
        fun getPowerButtonAnimationView(): PowerButtonAnimationView2
    }

    /**
     * Lets the host activity react when the generator selection dialog appears or goes away.
     */
    interface ActionBarArrowInteractionListener {
        fun onSelectDialogHidden()
        fun onSelectDialogShown()
    }

    /**
     * EasyPermissions calls this again once request code 400 is granted; the second time
     * hasPermissions is true, so nothing is requested twice.
     */
    @AfterPermissionGranted(400)
    private fun requestNearbyDevicesPermission() {
        if (!EasyPermissions.hasPermissions(app, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.perms_rationale_nearby_devices),
                400,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        }
    }

    /**
     * Callback view show/hide or other view update
     */
    lateinit var handler: Handler

    /**
     * PagerView view
     */
    lateinit var viewPager: ViewPager2
    /**
     * Built in onCreateView; its peripherals list is the page order that every notifyItemChanged
     * call indexes into.
     */
    lateinit var pagerAdapter: DashboardAdapter

    /**
     * Circle indicator
     */
    lateinit var pagerIndicator: CircleIndicator3

    /**
     * Select generator
     */
    lateinit var selectGeneratorDialog: SelectGeneratorFragment2

    /**
     * Peripheral whose power button was switched last
     */
    @JvmField var selectedPeripheral: PowerPeripheral? = null

    /**
     * View data binding
     */
    var binding: IndicatorPagerBinding? = null

    /**
     * For [PeripheralConnectDelegate.ConnectStatusListener]
     * Peripheral being connected, checked on password errors
     */
    var pendingPeripheral: PowerPeripheral? = null

    /**
     * Notification menu
     */
    var noticeMenuProvider: NoticeMenuActionProvider? = null

    /**
     * Assigned from the host activity in onCreate.
     */
    lateinit var powerButtonAnimViewProvider: PowerButtonAnimViewProvider

    lateinit var actionBarArrowInteractionListener: ActionBarArrowInteractionListener

    /**
     * Notification view model
     */
    lateinit var notificationViewModel: NotificationViewModel

    /**
     * Scoped to the activity, so currentPeripheral and scrollTarget are shared with other screens
     * of the same activity and survive view recreation.
     */
    lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the main looper, so the SimpleAction and UiActionRunnable posted in onStart run
        // on the UI thread.
        handler = Handler(Looper.getMainLooper())

        this.powerButtonAnimViewProvider = requireActivity() as PowerButtonAnimViewProvider
        this.actionBarArrowInteractionListener = requireActivity() as ActionBarArrowInteractionListener
        dashboardViewModel = ViewModelProvider(requireActivity()).get(DashboardViewModel::class.java)

        // Runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT grants exist only on Android 12 and later,
        // so older releases skip the request.
        if (isAndroid12orLater()) {
            requestNearbyDevicesPermission()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val _binding = IndicatorPagerBinding.inflate(inflater, container, false)
        this.binding = _binding
        this.viewPager = _binding.viewPager
        this.pagerIndicator = _binding.indicator

        this.pagerAdapter = DashboardAdapter(requireActivity(), powerButtonAnimViewProvider.getPowerButtonAnimationView())
        // The indicator's own observer redraws its dots; the second observer shows the indicator
        // only when there are at least two pages and otherwise makes it INVISIBLE, which still
        // keeps its layout space. RecyclerView calls onChanged only for whole-dataset
        // notifications.
        pagerAdapter.registerAdapterDataObserver(pagerIndicator.adapterDataObserver)
        pagerAdapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    this@DashboardFragment.pagerIndicator.visibility =
                        if (this@DashboardFragment.viewPager.adapter!!.itemCount > 1) View.VISIBLE else View.INVISIBLE
                }
            }
        )

        // Records the toggled peripheral first. A checked switch opens the lock-mode password
        // screen or the engine start screen, depending on passwordLockMode, and an unchecked
        // switch opens the engine stop screen; every screen receives the device address.
        pagerAdapter.onSwitchListener = six@{ _, isChecked: Boolean, peripheral: PowerPeripheral ->
            selectedPeripheral = peripheral

            if (isChecked) {
                if (peripheral.passwordLockMode) {
                    val intent =
                        Intent(activity, InputLockModePasswordActivity::class.java)
                    // The same extra key is used when a password error opens
                    // InputPasswordActivity.
                    intent.putExtra("Unlock.Device.Address", peripheral.deviceAddress)
                    this.passwordLauncher.launch(intent)
                } else {
                    engineStartLauncher.launch(
                        EngineStartActivity.EngineStartLauncher.createIntent(
                            this,
                            peripheral
                        )
                    )
                }
            } else {
                if (isChecked) return@six
                val intent = Intent(context, EngineStopActivity::class.java)
                intent.putExtra("Peripheral.Address", peripheral.deviceAddress)
                engineStopLauncher.launch(intent)
            }
            return@six
        }

        viewPager.adapter = this.pagerAdapter
        // Keeps up to 10 pages on each side attached, so payload updates reach pages that are not
        // on screen.
        viewPager.offscreenPageLimit = 10
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Leaves an 18-pixel gap between neighbouring pages while swiping.
        viewPager.setPageTransformer(MarginPageTransformer(18))
        val callback = object : ViewPager2.OnPageChangeCallback() {
            // The sample placeholder page never becomes currentPeripheral, so the view model keeps
            // pointing at the last real generator.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                updateTitle()

                val peripheral = pagerAdapter.peripherals[position]
                if (peripheral != SamplePowerPeripheral.INSTANCE) {
                    dashboardViewModel.currentPeripheral = peripheral
                }
            }
        }
        viewPager.registerOnPageChangeCallback(callback)
        pagerIndicator.setViewPager(viewPager)

        selectGeneratorDialog = SelectGeneratorFragment2()

        selectGeneratorDialog.dismissListener = DashboardDismissListener(this)

        // An icon tap on a disconnected peripheral starts a connection; on a connecting one it
        // raises giveUpAutoConnectMode before dropping the link. Other states are ignored.
        selectGeneratorDialog.adapter.also {
            it.onIconClick = {
                when (it.connectStatus) {
                    ConnectStatus.DISCONNECT -> {
                        showLoadDialog(R.string.dialog_message_connecting)
                        pendingPeripheral = it
                        // pendingPeripheral lets onEnginePasswordError match the device, and
                        // passing this fragment as the listener routes completion to onFinish,
                        // which closes the loading dialog.
                        PeripheralManager.connect(it, false, this)
                    }
                    ConnectStatus.CONNECTING -> {
                        it.giveUpAutoConnectMode = true
                        it.disconnect()
                    }
                    else -> {}
                }
            }

            // An item tap connects a disconnected peripheral, does nothing for an offline one, and
            // otherwise closes the dialog and turns the pager to that device.
            it.onItemClick = {
                when (it.connectStatus) {
                    ConnectStatus.DISCONNECT -> {
                        showLoadDialog(R.string.dialog_message_connecting)
                        pendingPeripheral = it
                        PeripheralManager.connect(it, false, this)
                    }
                    ConnectStatus.OFFLINE -> {

                    }
                    /*
                     * Otherwise just set the viewpager item to the peripheral
                     */
                    else -> {
                        selectGeneratorDialog.dismiss()
                        scrollToPeripheral(it)
                    }
                }
            }
        }

        // The integer tells the shared DashboardClickListener which callback is meant; 2 is used
        // for the notification menu.
        selectGeneratorDialog.guideClickListener = DashboardClickListener(this, 1)
        selectGeneratorDialog.nextClickListener = DashboardClickListener(this, 0)

        // Scoped to this fragment, unlike dashboardViewModel; onResume and the menu badge depend
        // on it already existing.
        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)

        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        updateNotificationBadge()

        // scrollTarget is cleared before it is used, so a later resume does not scroll again. A
        // target not in the pager is dropped, and a found one is scrolled to after the short
        // animation time.
        dashboardViewModel.scrollTarget?.also {
            dashboardViewModel.scrollTarget = null
            pagerAdapter.peripherals.indexOf(it).also { index ->
                if (index != -1) {
                    viewPager.postDelayed({
                        viewPager.setCurrentItem(index, true)
                    }, integerRes(R.integer.config_shortAnimTime).toLong())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding holds the old view hierarchy, so it is released once the view is destroyed.
        this.binding = null
    }

    /**
     * Returns at once if the dialog is already visible. Otherwise it clears the discovered list,
     * sets each history's unreadCount to 0 and then copies the per-device unread notice counts;
     * for example, notices {A: 3} leave A at 3 and every other history at 0. Counts for devices
     * with no history are skipped.
     */
    fun showGeneratorSelectDialog() {
        if (selectGeneratorDialog.isVisible) {
            return
        }

        PeripheralManager.clearDiscover()
        val histories = PeripheralManager.histories
        for (history in histories) {
            history.unreadCount = 0
        }

        val unreadNotices = notificationViewModel.unreadNotices.countsByDevice()
        for (count in unreadNotices) {
            val history = PeripheralManager.obtainHistory(count.deviceId)
            if (history != null) {
                history.unreadCount = count.count
            }
        }

        if (!selectGeneratorDialog.isVisible && isVisible) {
            // A failure in show() is swallowed, the host is not told the dialog is shown, and the
            // code below still runs.
            runCatching {
                selectGeneratorDialog.show(childFragmentManager, SelectGeneratorFragment2::class.java.name)
                actionBarArrowInteractionListener.onSelectDialogShown()
            }
        }

        // Runs even if show() failed; refreshGeneratorSelectDialog acts only once the dialog is
        // added.
        refreshGeneratorSelectDialog()

        // Posted after the medium animation time, so it runs after the dialog's show transition
        // has begun.
        globalHandler.postDelayed(SimpleAction(3), integerRes(R.integer.config_mediumAnimTime).toLong())
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so events reach the fragment only while it
        // is started.
        registerSubscriber(this)

        setToolbarTitle(stringRes(R.string.toolbar_title_home))

        if (isAndroid12orLater()) {
            // When no live list exists yet, each history is initialized and its maintenance
            // records are loaded by device address before initialLiveHistory builds the list the
            // pager reads.
            if (PeripheralManager.liveHistories.isEmpty()) {
                PeripheralManager.histories.forEach {
                    it.initialize()
                    it.maintenances = HondaPowerDatabase.getInstance().maintenanceDao.findByDeviceId(
                        it.deviceAddress
                    )
                }
                PeripheralManager.initialLiveHistory()
            }
        }

        if (PeripheralManager.unlocks.isNotEmpty()) {
            // Only scheduled when at least one peripheral is already unlocked.
            handler.postDelayed(SimpleAction(4), 200)
        }

        refreshGeneratorSelectDialog()
        handler.postDelayed(UiActionRunnable(4, this), integerRes(R.integer.config_mediumAnimTime).toLong())

        // The adapter is refreshed before updateTitle, so the title is read from the current list.
        refreshPagerAdapter()
        updateTitle()

        PeripheralManager.unlocks.forEach {
            if (it.generatorModel === GeneratorModel.Z44J) { // it shall be unlocked state
                it.readDriveStatus()
            }
        }

        updateNotificationBadge()
    }

    override fun onStop() {
        super.onStop()
        unregisterSubscriber(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothScanTimeout(e: BluetoothScanTimeoutEvent) {
        CrashlyticsHelper.recordException(
            requireContext(),
            RuntimeException("BleScanTimeout when DashboardFragment"), ""
        )
        if (selectGeneratorDialog.isVisible) {
            PeripheralManager.clearDiscover()
            refreshGeneratorSelectDialog()
            enableBleScan()
        }
    }

    /**
     * Does nothing until the dialog is added. Otherwise it replaces both lists with the current
     * PeripheralManager lists and rebinds the whole dialog.
     */
    fun refreshGeneratorSelectDialog() {
        if (selectGeneratorDialog.isAdded) {
            selectGeneratorDialog.adapter.also {
                it.myPeripherals = PeripheralManager.histories
                it.otherPeripherals = PeripheralManager.newDiscoveries
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Launchers for the engine start, engine stop and lock mode password screens
     */
    @JvmField val engineStartLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DashboardResultCallback(this, 0))

    /**
     * These launchers are created in property initializers, during construction, which the
     * Activity Result API requires before the fragment reaches CREATED; the integer passed to
     * DashboardResultCallback tells the three results apart.
     */
    @JvmField val engineStopLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DashboardResultCallback(this, 1))

    @JvmField val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DashboardResultCallback(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner at CREATED, so the provider is removed with the view and not
        // added twice after recreation. Returning false leaves item selection to other handlers;
        // the notification item is handled by its action provider's click listener.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_option, menu)

                val item = menu.findItem(R.id.menu_item_notification)
                // The menu XML must attach a NoticeMenuActionProvider to this item, or this cast
                // throws.
                val noticeMenuProvider = (item as SupportMenuItem).supportActionProvider as NoticeMenuActionProvider
                noticeMenuProvider.setOnClickListener(DashboardClickListener(this@DashboardFragment, 2))

                this@DashboardFragment.noticeMenuProvider = noticeMenuProvider
                // Earlier badge updates were no-ops while noticeMenuProvider was null, so the
                // badge is set here once the provider exists.
                updateNotificationBadge()
            }
        }, viewLifecycleOwner, Lifecycle.State.CREATED)
    }

    /**
     * Leaves the title unchanged when there are no pages; otherwise it shows the display name of
     * the current page.
     */
    fun updateTitle() {
        val adapter = pagerAdapter
        val count = adapter.itemCount
        if (count > 0) {
            val current_item = viewPager.currentItem
            val peripheral = adapter.peripherals[current_item] as PowerPeripheral
            setToolbarTitle(peripheral.displayName)
        }
    }

    /**
     * An empty liveHistories leaves the pages as they are. If the adapter still holds a list equal
     * to allPeripherals, it is replaced by a copy of liveHistories. Otherwise pages are merged by
     * deviceAddress: pages [A, B] with live [B, C] replace B in place, append C at index 2 and
     * keep A. Every page is then rebound with a null payload.
     */
    fun refreshPagerAdapter() {
        val devices = PeripheralManager.liveHistories

        if (devices.isNotEmpty()) {
            if (DashboardAdapter.allPeripherals == pagerAdapter.peripherals) {
                pagerAdapter.peripherals = ArrayList(devices)
            } else {
                devices.forEach { device ->
                    val index = pagerAdapter.peripherals.map { it as PowerPeripheral }
                        .indexOfFirst { it.deviceAddress == device.deviceAddress }
                    if (index == -1) {
                        pagerAdapter.peripherals.add(device)
                        pagerAdapter.notifyItemInserted(pagerAdapter.peripherals.size - 1)
                    } else {
                        pagerAdapter.peripherals[index] = device
                    }
                }
            }
        }

        this.pagerAdapter.notifyItemRangeChanged(0, pagerAdapter.itemCount, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlock(event: EngineUnlockEvent) {
        // Refreshes the pages and title first, so the action posted to viewPager runs after the
        // updated list has been laid out.
        dismissLoadDialog()
        this.refreshPagerAdapter()
        updateTitle()

        viewPager.post(BoundAction(25, this, event))
        if (selectGeneratorDialog.isAdded) {
            selectGeneratorDialog.dismiss()
        }

        // Diagnostics are switched on for each unlocked peripheral, and for Z44J models the drive
        // status is read as well.
        event.peripheral.enableDiagnostic()

        if (event.peripheral.generatorModel === GeneratorModel.Z44J) {
            event.peripheral.readDriveStatus()
        }
    }

    /**
     * Called when a connection attempt from the dialog ends; the loading dialog is dismissed only
     * while the fragment is visible, and any exception thrown by the dismissal is discarded.
     */
    override fun onFinish(peripheral: PowerPeripheral) {
        if (isVisible) {
            runCatching {
                dismissLoadDialog()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralDisconnect(event: DisconnectEvent) {
        refreshGeneratorSelectDialog()
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), Payload.PERIPHERAL_STATUS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralConnect(event: PeripheralConnectEvent) {
        refreshGeneratorSelectDialog()
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), Payload.PERIPHERAL_STATUS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeripheralDiscovered(event: DiscoveredEvent) {
        refreshGeneratorSelectDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
        if (event.peripheral.deviceAddress == pendingPeripheral?.deviceAddress) {
            val intent = Intent(activity, InputPasswordActivity::class.java)
            intent.putExtra("Unlock.Device.Address", event.peripheral.deviceAddress)
            startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineDiagnostic(event: EngineDiagnosticEvent) {
        // The diagnostic's dataItem is the payload, so the adapter updates just that reading.
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), event.diagnostic.dataItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineStart(event: EngineStartEvent) {
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), Payload.ENGINE_STATUS)
        event.peripheral.fuelRemains = -1f
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), DataItem.FUEL_REMAINS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineStop(event: EngineStopEvent) {
        pagerAdapter.notifyItemChanged(indexOfLiveHistory(event.peripheral), Payload.ENGINE_STATUS)
    }

    /**
     * Does nothing until onCreateMenu has set noticeMenuProvider; otherwise it shows the total
     * unread count across all devices.
     */
    fun updateNotificationBadge() {
        noticeMenuProvider?.apply {
            setBadgeNumber(notificationViewModel.unreadNotices.totalCount())
        }
    }

    /**
     * Matches pages by deviceAddress, not by identity, and takes the first match; an unknown
     * peripheral leaves the pager where it is.
     */
    fun scrollToPeripheral(peripheral: PowerPeripheral) {
        (0 until pagerAdapter.itemCount).indexOfFirst {
            pagerAdapter.peripherals.get(it).deviceAddress == peripheral.deviceAddress
        }.also {
            if (it >= 0) {
                viewPager.setCurrentItem(it)
            }
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe()
    fun onSelectGenerator(event: SelectGeneratorEvent) {
        showGeneratorSelectDialog()
    }

    @Subscribe()
    fun onDeleteGenerator(event: DeleteGeneratorEvent) {
        if (PeripheralManager.histories.isNotEmpty()) {
            showGeneratorSelectDialog()
        } else {
            InitialSetupActivity.start(requireContext(), false)
            val applicationContext = requireContext().applicationContext
            val bluetoothManager =
                ContextCompat.getSystemService(applicationContext, BluetoothManager::class.java)
            if (!bluetoothManager!!.adapter.isEnabled) {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotification(event: NoticeUpdatedEvent) {
        this.updateNotificationBadge()
    }
}
