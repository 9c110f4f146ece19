/*
 * Shows a two-option setting that turns a reminder for non-users on or off. It stores the choice
 * in the user profile and schedules or cancels the matching alarm. The two check boxes and their
 * containers act as one radio group. A click on a container sets both boxes, and the
 * checked-change listener keeps them exclusive and reacts to the new state. Turning the reminder
 * on sets an alarm 30 days ahead, but only if the profile had it off. Turning it off cancels the
 * alarm built from the same request code and intent, and every checked change saves the profile.
 */
package com.ralvivia.power.z44.ui.fragment.support

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.broadcast.NonUserRemindReceiver
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.saveUserProfile
import com.ralvivia.power.z44.userProfile
import app.ui.binding.CheckBoxesBinding
import util.DateUtils
import java.util.Calendar
import java.util.Date

class NonUserReminderFragment : Fragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private var binding: CheckBoxesBinding? = null

    /**
     * Mirrors the profile flag, and only a box becoming checked updates it.
     */
    private var reminderOn = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_support_non_user_reminder, container, false)
        // Every listed child is required by the layout
        fun requireChild(id: Int): View =
            root.findViewById<View>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val checkboxReminderOff = requireChild(R.id.checkboxReminderOff) as CheckBox
        val checkboxReminderOn = requireChild(R.id.checkboxReminderOn) as CheckBox
        val reminderOffContainer = requireChild(R.id.reminderOff) as ConstraintLayout
        val reminderOnContainer = requireChild(R.id.reminderOn) as ConstraintLayout
        // The title is only checked for presence and is not kept in the binding.
        requireChild(R.id.title) as TextView
        binding = CheckBoxesBinding(
            root as LinearLayout,
            checkboxReminderOff,
            checkboxReminderOn,
            reminderOffContainer,
            reminderOnContainer
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reminderOn = userProfile.isNonUserReminderOn
        // secondCheckBox stands for reminder on and firstCheckBox for reminder off. Listeners are
        // attached after these assignments, so the initial state neither schedules nor saves.
        binding!!.secondCheckBox.isChecked = reminderOn
        binding!!.firstCheckBox.isChecked = !reminderOn
        binding!!.secondContainer.setOnClickListener(this)
        binding!!.firstContainer.setOnClickListener(this)
        binding!!.secondCheckBox.setOnCheckedChangeListener(this)
        binding!!.firstCheckBox.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The two check boxes behave like a radio group
        if (buttonView.isPressed) {
            binding!!.secondCheckBox.isChecked = buttonView === binding!!.secondCheckBox
            binding!!.firstCheckBox.isChecked = buttonView === binding!!.firstCheckBox
        }
        // An uncheck event leaves reminderOn unchanged. Example: switching to off unchecks second
        // and checks first, and only the check of first sets reminderOn to false.
        if (isChecked) reminderOn = binding!!.secondCheckBox.isChecked
        if (reminderOn) {
            // One toggle fires several events, and each saves the profile. Once the first event
            // has saved true, later events skip rescheduling.
            if (!userProfile.isNonUserReminderOn) {
                // Reschedule the reminder 30 days from now
                val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The trigger time is the current wall-clock time plus 30 calendar days, used with
                // RTC_WAKEUP.
                val date = DateUtils.add(Date(), Calendar.DATE, 30)
                // Request code 1000 with the same receiver intent matches the alarm cancelled in
                // the off branch. FLAG_IMMUTABLE is added on Android 12 and later.
                val pendingIntent = PendingIntent.getBroadcast(
                    requireContext(),
                    1000,
                    Intent(requireContext(), NonUserRemindReceiver::class.java),
                    if (!isAndroid12orLater()) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Any pending alarm for this intent is dropped before the new one is set.
                alarmManager.cancel(pendingIntent)
                AlarmScheduler.schedule(alarmManager, AlarmManager.RTC_WAKEUP, date.time, pendingIntent)
            }
        } else {
            // Cancelling runs on every event while the reminder is off, whether or not an alarm is
            // pending.
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(
                PendingIntent.getBroadcast(
                    requireContext(),
                    1000,
                    Intent(requireContext(), NonUserRemindReceiver::class.java),
                    if (!isAndroid12orLater()) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        userProfile.isNonUserReminderOn = reminderOn
        saveUserProfile()
    }

    /**
     * Checks the clicked container's box and unchecks the other. These programmatic changes then
     * run onCheckedChanged, which does the scheduling and saving.
     */
    override fun onClick(view: View) {
        binding!!.secondCheckBox.isChecked = view === binding!!.secondContainer
        binding!!.firstCheckBox.isChecked = view === binding!!.firstContainer
    }
}
