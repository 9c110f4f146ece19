/*
 * Shows one maintenance item of one generator and lets the user toggle its notices or mark it
 * done. onCreateView inflates the layout, wraps its views in a MaintenanceDetailBinding and sets
 * the DAO; onViewCreated then relies on both. onViewCreated resolves the peripheral and record
 * from the navigation arguments, loading the device's maintenances from the database when the
 * peripheral has none. It then fills the views, mostly through bindRecord, and wires the switch
 * and buttons. The complete button passes control to MaintenanceCenter, whose dismiss callbacks
 * pop the back stack.
 */
package com.ralvivia.power.z44.ui.fragment.maintenance

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.dialog.MessageDialog
import app.maintenance.MaintenanceDao
import app.ui.binding.MaintenanceDetailBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.config.MaintenanceProfile
import com.ralvivia.power.z44.data.HondaPowerDatabase
import com.ralvivia.power.z44.engine.MaintenanceCenter
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.utils.colorRes
import com.ralvivia.power.z44.utils.diffMonthAndDay
import com.ralvivia.power.z44.utils.initDealerBtn
import com.ralvivia.power.z44.utils.initManualBtn
import com.ralvivia.power.z44.utils.localizedFormat
import com.ralvivia.power.z44.utils.stringRes
import navargs.MaintenanceArgs
import app.maintenance.entity.Maintenance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class MaintenanceDetailFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through !!, so it must
     * not be read outside that span, such as from a late callback.
     */
    private var binding: MaintenanceDetailBinding? = null

    /**
     * Assigned in onCreateView, before onViewCreated and the switch listener read it.
     */
    lateinit var maintenanceDao: MaintenanceDao

    /**
     * Set in onViewCreated from the deviceId argument; when there are no arguments it stays unset,
     * and the later reads of it throw UninitializedPropertyAccessException.
     */
    lateinit var peripheral: PowerPeripheral

    /**
     * Null when there are no arguments or no maintenance has the requested id; every later use is
     * null-guarded or uses !!.
     */
    @JvmField var maintenanceRecord: Maintenance? = null

    /**
     * Set only by bindRecord; when non-null, the complete button takes the accumulate path.
     */
    @JvmField var selectedProfile: MaintenanceProfile? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        maintenanceDao = HondaPowerDatabase.getInstance().maintenanceDao

        val view = inflater.inflate(R.layout.fragment_maintenance_detail, container, false)
        // Each lookup throws through missingView, so the binding is never built with a null view.
        val allowNotice = view.findViewById<SwitchMaterial>(R.id.allowNotice)
            ?: throw missingView(view, R.id.allowNotice)
        val buttonComplete = view.findViewById<Button>(R.id.buttonComplete)
            ?: throw missingView(view, R.id.buttonComplete)
        val dealerButton = view.findViewById<Button>(R.id.dealerButton)
            ?: throw missingView(view, R.id.dealerButton)
        val generatorName = view.findViewById<TextView>(R.id.generatorName)
            ?: throw missingView(view, R.id.generatorName)
        val lastUpdate = view.findViewById<TextView>(R.id.lastUpdate)
            ?: throw missingView(view, R.id.lastUpdate)
        val manualButton = view.findViewById<Button>(R.id.manualButton)
            ?: throw missingView(view, R.id.manualButton)
        val remainingHours = view.findViewById<TextView>(R.id.remainingHours)
            ?: throw missingView(view, R.id.remainingHours)
        val remainingMonths = view.findViewById<TextView>(R.id.remainingMonths)
            ?: throw missingView(view, R.id.remainingMonths)
        val schedule = view.findViewById<TextView>(R.id.schedule)
            ?: throw missingView(view, R.id.schedule)

        // The cast requires the layout root to be a ScrollView; any other root throws
        // ClassCastException here.
        binding = MaintenanceDetailBinding(
            view = view as ScrollView,
            allowNotice = allowNotice,
            buttonComplete = buttonComplete,
            dealerButton = dealerButton,
            generatorName = generatorName,
            lastUpdate = lastUpdate,
            manualButton = manualButton,
            remainingHours = remainingHours,
            remainingMonths = remainingMonths,
            schedule = schedule
        )
        return view
    }

    /**
     * The message names the view by resource name, for example
     * "com.ralvivia.power.z44:id/allowNotice", so the missing id is readable.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, which outlive the view while the fragment stays on the back
        // stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val args = MaintenanceArgs.fromBundle(it)
            // The !! throws NullPointerException when PeripheralManager has no history for this
            // deviceId.
            peripheral = PeripheralManager.obtainHistory(args.deviceId)!!

            // Loads maintenances only when the list is empty: initialize, then the rows for this
            // deviceAddress from the DAO, then initialLiveHistory, in that order.
            if (peripheral.maintenances.isEmpty()) {
                peripheral.initialize()
                peripheral.maintenances = maintenanceDao.findByDeviceId(peripheral.deviceAddress)
                PeripheralManager.initialLiveHistory()
            }

            // Matches by id only; with no match the record stays null and bindRecord is skipped,
            // leaving the views as inflated.
            maintenanceRecord = peripheral.maintenances.find {
                it.id == args.maintenanceId
            }

            maintenanceRecord?.let { bindRecord(it) }
        }

        maintenanceRecord?.let {
            setToolbarTitle(
                stringRes(
                    R.string.maintenance_label_format,
                    stringRes(it.item.labelRes),
                    stringRes(it.operate.labelRes)
                )
            )
        }

        // Takes the first engine-profile entry whose item and operate both equal the record's;
        // with none, the schedule text stays as inflated.
        var profile: MaintenanceProfile? = null
        for (item in peripheral.engineProfile.maintenances) {
            if (item.item == maintenanceRecord?.item && item.operate == maintenanceRecord?.operate) {
                profile = item
                break
            }
        }
        profile?.let {
            // With every = 6 months and 100 hours, the months-and-hours format gets 6 and 100;
            // with 12 months and 0 hours, only the months format with 12; with both 0, no branch
            // runs.
            if (it.every.months > 0 && it.every.hours > 0) {
                binding!!.schedule.text =
                    stringRes(
                        R.string.maintenance_schedule_format_months_hours,
                        stringRes(it.operate.labelPassiveRes).lowercase(Locale.getDefault()),
                        it.every.months, it.every.hours
                    )

            } else if (it.every.months > 0) {
                binding!!.schedule.text =
                    stringRes(
                        R.string.maintenance_schedule_format_months,
                        stringRes(it.operate.labelPassiveRes).lowercase(Locale.getDefault()),
                        it.every.months
                    )

            } else if (it.every.hours > 0) {
                binding!!.schedule.text =
                    stringRes(
                        R.string.maintenance_schedule_format_hours,
                        stringRes(it.operate.labelPassiveRes).lowercase(Locale.getDefault()),
                        it.every.hours
                    )
            }
        }

        // Only switching on under Android 12 and later starts the alarm check. Switching off does
        // not; either way the choice is saved, and off sets the delayed notices again without this item.
        binding!!.allowNotice.setOnCheckedChangeListener { button, checked ->
            maintenanceRecord?.let { it.isAllowNotify = checked; maintenanceDao.update(it) }
            if (!checked) MaintenanceCenter.resetDelayedNotice(peripheral)
            if (isAndroid12orLater() && checked) {
                showLoadDialog(R.string.dialog_message_saving)
                // Runs on Main because the check may show a dialog and always dismisses the
                // loading dialog.
                lifecycleScope.launch(Dispatchers.Main) { alarmCheckCoroutine() }
            }
        }

        // Shown only when isSelfDo is true; a null record hides it.
        binding!!.manualButton.visibility = if (maintenanceRecord?.isSelfDo == true)
            View.VISIBLE else View.GONE
        requireContext().initManualBtn(binding!!.manualButton)
        requireContext().initDealerBtn(binding!!.dealerButton)

        // Leaving always returns to the devices screen.
        fun alarmReturn() {
            Navigation.findNavController(requireView()).popBackStack()
        }
        
        binding!!.buttonComplete.setOnClickListener {
            fun accumulate() {
                alarmReturn()
            }
            fun resetDelay() {
                alarmReturn()
            }
            // The loading dialog is shown before both paths; the local accumulate and resetDelay
            // are handed to MaintenanceCenter as customDismiss, so navigation happens when its
            // flow ends.
            showLoadDialog(R.string.dialog_message_saving)
            // A non-null selectedProfile takes priority, and the labelled return skips the delay
            // branch below.
            selectedProfile?.let { _ ->
                MaintenanceCenter.addAccumulate(
                    peripheral = peripheral, maintenance = maintenanceRecord!!,
                    customMessage = R.string.maintenance_accumulate_history,
                    customDismiss = ::accumulate
                )
                return@setOnClickListener
            }
            maintenanceRecord?.let {
                // When no delay can be reset, the fragment returns at once without calling
                // MaintenanceCenter.
                if (it.enableResetDelay()) {
                    MaintenanceCenter.newDelay(
                        peripheral = peripheral, maintenance = maintenanceRecord!!,
                        customMessage = R.string.maintenance_download_schedule_message,
                        customDismiss = ::resetDelay
                    )
                } else {
                    resetDelay()
                }
            }
        }
    }

    // Exact alarms need the user's permission on Android 12 and later; without it the dialog asks for it.
    fun alarmCheckCoroutine() = kotlin.runCatching {
        // runCatching catches any failure, which is logged, and the also block dismisses the loading dialog on
        // every path, including the early return.
        if (isAndroid12orLater()) {
            // canScheduleExactAlarms exists only from API 31, hence the version guard around it.
            val alarmManager = requireActivity().getSystemService(
                Context.ALARM_SERVICE
            ) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                showExactAlarmDialog()
                return@runCatching
            }
        }
        // Reached below Android 12, or when exact alarms are already permitted.
        MaintenanceCenter.resetDelayedNotice(peripheral)
    }.onFailure {
        Log.e("MaintenanceDetail", "Alarm check failed", it)
    }.also {
        dismissLoadDialog()
    }

    private fun showExactAlarmDialog() {
        // The positive action opens the system page for granting exact alarms.
        MessageDialog(
            stringRes(R.string.perms_schedule_exact_alarm_title),
            stringRes(R.string.perms_schedule_exact_alarm_content),
            { _, _ ->
                startActivity(Intent(
                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                ).apply {
                    // The package: URI limits that settings page to this app.
                    data = Uri.parse("package:${requireContext().packageName}")
                })
            }
        ).apply {
            dismissText = stringRes(R.string.dialog_button_ok)
            extra = stringRes(R.string.dialog_negative_button_request_notification_permission)
        }.show(parentFragmentManager, MessageDialog::class.java.name)
    }

    fun bindRecord(maintenance: Maintenance) {
        // Unlike the loop in onViewCreated, first throws NoSuchElementException when no profile
        // entry matches both item and operate.
        selectedProfile = peripheral.engineProfile.maintenances.first { item ->
            item.item == maintenance.item && item.operate == maintenance.operate
        }
        binding!!.generatorName.text = peripheral.displayName
        binding!!.allowNotice.isChecked = maintenance.isAllowNotify

        maintenance.lastUpdated?.let {
            binding!!.lastUpdate.text = it.localizedFormat()
        }

        // A record never updated shows the placeholder instead of a date.
        if (maintenance.lastUpdated == null) {
            binding!!.lastUpdate.text = stringRes(R.string.label_maintenance_last_update_placeholder)
        }

        maintenance.nextDate?.let {
            // The result is read as months at index 0 and days at index 1, counted from now to
            // nextDate.
            val monthDay = diffMonthAndDay(Date(), it)
            // When months is negative, days becomes positive; otherwise a negative part makes days
            // negative. For example, [-1, -5] becomes [-1, 5], and [0, -3] stays [0, -3].
            if (monthDay[0] < 0 || monthDay[1] < 0) {
                monthDay[1] =
                    if (monthDay[0] < 0) abs(monthDay[1]) else -abs(monthDay[1])
            }
            // Trace: [0, 12] uses the day-only format with 12; [3, 0] uses the month-only format
            // with 3; [1, 4] uses the month-and-day format; [0, 0] falls to the day format with 0.
            binding!!.remainingMonths.text = when {
                monthDay[0] == 0 && monthDay[1] != 0 -> {
                    stringRes(
                        R.string.maintenance_remaining_format_only_day,
                        monthDay[1]
                    )
                }

                monthDay[0] != 0 && monthDay[1] == 0 -> {
                    stringRes(
                        R.string.maintenance_remaining_format_only_month,
                        monthDay[0]
                    )
                }

                monthDay[0] != 0 && monthDay[1] != 0 -> {
                    stringRes(
                        R.string.maintenance_remaining_format_only_month_day,
                        monthDay[0], monthDay[1]
                    )
                }

                else -> {
                    stringRes(
                        R.string.maintenance_remaining_format_only_day,
                        0
                    )
                }
            }

            // Normal colour only when both parts are zero or more; so [2, -3] and [-1, 5] both
            // show the overdue colour.
            binding!!.remainingMonths.setTextColor(
                colorRes(
                    if (
                        monthDay[0] >= 0 && monthDay[1] >= 0
                    ) R.color.honda_maintenance_remain_normal
                    else R.color.honda_maintenance_remain_overdue
                )
            )
        }

        maintenance.nextHour.let {
            // A nextHour of zero or less leaves the hours text as inflated.
            if (it > 0) {
                // For example, nextHour 200 with 230 engine hours gives -30, shown in the overdue
                // colour.
                val remain = it - peripheral.engineHours
                binding!!.remainingHours.text =
                    stringRes(
                        R.string.maintenance_remaining_format_only_hour_simple,
                        remain
                    )

                binding!!.remainingHours.setTextColor(
                    colorRes(
                        if (remain >= 0)
                            R.color.honda_maintenance_remain_normal
                        else R.color.honda_maintenance_remain_overdue
                    )
                )
            }
        }
    }

    /** The exact-alarm check as a coroutine body, started by UiActionRunnable 11 after a save. */
    class AlarmCheckCoroutine(private val fragment: MaintenanceDetailFragment, completion: Continuation<Unit>?) :
        Function2<CoroutineScope, Continuation<Unit>, Any?> {
        /**
         * Runs the check synchronously on the caller's thread and returns Unit; neither the scope
         * nor the continuation is used.
         */
        override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
            fragment.alarmCheckCoroutine()
            return Unit
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
