/*
 * Drives a RecyclerView of generator dashboard rows, one row per PowerPeripheral, showing a gauge,
 * a power switch, a throttle indicator, fuel readings and engine hours. A full bind
 * (bindPeripheral) sets up every view from the peripheral's PowerProfile and the user's display
 * unit. A partial bind then reacts to DataItem or Payload values and redraws only the affected
 * views. updateAvailability and bindPowerButton run after both kinds of bind so that dimming and
 * enablement follow the current missing, resting or working state. Some bind steps write back into
 * the peripheral, setting fuelRemains or fuelLevel to zero or null, and later reads depend on
 * that.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.UserProfile
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.ble.SamplePowerPeripheral
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.engine.DriveStatus
import com.ralvivia.power.z44.engine.MaintenanceSpec
import com.ralvivia.power.z44.engine.PowerProfile
import com.ralvivia.power.z44.ui.view.DashboardView
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2
import com.ralvivia.power.z44.ui.view.PowerButtonView
import com.ralvivia.power.z44.utils.Countries
import com.ralvivia.power.z44.utils.ThemeMode
import com.ralvivia.power.z44.utils.colorRes
import com.ralvivia.power.z44.utils.colorTheme
import com.ralvivia.power.z44.utils.resources
import com.ralvivia.power.z44.utils.stringRes

/**
 * The shared animView is handed to the power button of every row bound by this adapter.
 */
class DashboardAdapter(activity: FragmentActivity, private val animView: PowerButtonAnimationView2) :
    RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    /**
     * Status markers passed as RecyclerView payloads next to DataItem values to ask for a partial
     * redraw of engine state or connection state.
     */
    enum class Payload {
        ENGINE_STATUS,
        PERIPHERAL_STATUS
    }

    /**
     * Kept as a plain Activity because bindFuelRemains needs a Context to build its
     * TextAppearanceSpan.
     */
    private val activity: Activity = activity
    /**
     * By default this is the same ArrayList instance as the companion's allPeripherals, not a
     * copy, so changes made through either reference show up in both.
     */
    @JvmField var peripherals: ArrayList<PowerPeripheral> = allPeripherals
    /**
     * This is one flag for the whole adapter, not one per row. It holds the last eco switch state
     * seen for the model with the extra throttle button, and it goes back to false when that
     * peripheral goes missing.
     */
    private var lastEcoSwitchStatus: Boolean = false

    /**
     * Receives the row's power button, the new checked state and the peripheral whose button was
     * toggled. The adapter only forwards the toggle and does not change the peripheral itself.
     */
    var onSwitchListener: ((View, Boolean, PowerPeripheral) -> Unit)? = null

    override fun getItemCount(): Int = peripherals.size


    /**
     * Full bind, used when RecyclerView supplies no payloads.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        bindPeripheral(viewHolder, position)
    }

    /**
     * Partial bind. RecyclerView delivers the payloads given to notifyItemChanged(position,
     * payload), possibly several of them merged, and an empty list means a full rebind.
     */
    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val p = peripherals[position]
            // Payloads are handled in list order, so a later one can overwrite views set by an
            // earlier one in the same pass.
            payloads.forEach {
                when (it) {
                    is DataItem -> {
                        when (it) {
                            // Icon level 1 means eco on and level 0 means off. A peripheral that
                            // is not working always shows level 0, whatever its switch state.
                            DataItem.ECO_SWITCH_STATUS -> {
                                if (p.isWorking) viewHolder.throttleIcon.setImageLevel(
                                    if (p.ecoSwitchStatus) 1 else 0
                                )
                                else viewHolder.throttleIcon.setImageLevel(0)
                                // The throttle button is re-enabled only when the switch state
                                // really changes against the adapter-wide flag, so repeated
                                // identical reports leave the button as it is.
                                if (p.generatorModel == GeneratorModel.Z45A && p.ecoSwitchStatus != lastEcoSwitchStatus) {
                                    lastEcoSwitchStatus = p.ecoSwitchStatus
                                    viewHolder.throttleButton.isEnabled = true
                                }
                            }
                            // Shows the hours left until the next engine oil change. For example,
                            // with nextHour 300 and engineHours 250 the row shows 50, and an
                            // overdue engine at 320 shows -20. The oil text is left unchanged when
                            // no such maintenance entry exists.
                            DataItem.ENGINE_HOURS -> {
                                viewHolder.engineHoursText.text = p.engineHours.toString()
                                p.maintenances.firstOrNull {
                                    it.item == MaintenanceSpec.Item.EngineOil && it.operate == MaintenanceSpec.Operate.Change
                                }?.let { m ->
                                    val hours = m.nextHour - p.engineHours
                                    viewHolder.engineOilText.text = hours.toString()
                                }
                            }

                            // bindFuelLevel returns at once when the profile does not allow fuel
                            // level actions.
                            DataItem.FUEL_LEVEL -> {
                                bindFuelLevel(viewHolder, p)
                            }

                            // The gauge follows output power only in VA mode, or when the profile
                            // cannot show amps. For example, 1800 with a ratio of 1000 animates
                            // the needle to 1.8.
                            DataItem.OUTPUT_POWER -> {
                                if (userProfile.isDisplayUnitVa || p.powerProfile.isSupportAmp.not())
                                    viewHolder.dashboard.animateTo(p.outputPower.toFloat() / viewHolder.dashboard.ratio)
                            }

                            DataItem.FUEL_REMAINS -> {
                                bindFuelRemains(viewHolder, p)
                            }

                            // A combined update: the level is redrawn first, then the
                            // remaining-fuel text.
                            DataItem.FUEL_REMAINS_LEVEL -> {
                                bindFuelLevel(viewHolder, p)
                                bindFuelRemains(viewHolder, p)
                            }

                            // In AMP mode a new output voltage setting changes the amp scale: its
                            // max, danger, warning and increment. Min and ratio stay as set during
                            // the full bind.
                            DataItem.OUTPUT_VOLTAGE_SETTING -> {
                                if (userProfile.displayUnit == UserProfile.DisplayUnit.AMP) {
                                    p.powerProfile.ampDashboardSpec?.let {
                                        viewHolder.dashboard.maxValue = it.max
                                        viewHolder.dashboard.dangerValue = it.danger
                                        viewHolder.dashboard.warningValue = it.warning
                                        viewHolder.dashboard.increment = it.inc
                                    }
                                }
                            }

                            // Current is shown without scaling by ratio, unlike power.
                            DataItem.OUTPUT_CURRENT -> {
                                if (userProfile.isDisplayUnitAmp)
                                    viewHolder.dashboard.animateTo(p.outputCurrent.toFloat())
                            }

                            else -> Unit
                        }
                    }

                    is Payload -> when (it) {
                        // Only the stopping and driving states change the labels here.
                        // Availability and the button's enabled state are then refreshed for every
                        // drive status.
                        Payload.ENGINE_STATUS -> {
                            when (p.driveStatus) {
                                DriveStatus.ENGINE_STOPPING -> {
                                    viewHolder.dashboard.animateTo(0f)
                                    viewHolder.throttleIcon.setImageLevel(0)
                                    viewHolder.powerButton.setStatus(false)
                                    viewHolder.statusLabel.setText(R.string.label_dashboard_status_stopped)
                                    // Clears the stored estimate on the peripheral itself, so the
                                    // next bind shows the placeholder instead of the stale value.
                                    p.fuelRemains = 0f
                                    bindFuelRemains(viewHolder, p)
                                }

                                DriveStatus.ENGINE_DRIVING -> {
                                    viewHolder.powerButton.setStatus(true)
                                    viewHolder.statusLabel.setText(R.string.label_dashboard_status_running)
                                }

                                else -> Unit
                            }
                            updateAvailability(viewHolder, p)
                            bindPowerButton(viewHolder, p)
                        }

                        // When the peripheral goes missing, the offline label is set and the
                        // remaining fuel is cleared. When it is present, only availability and the
                        // button are refreshed.
                        Payload.PERIPHERAL_STATUS -> {
                            if (p.isMissing) {
                                viewHolder.statusLabel.setText(R.string.label_dashboard_status_offline)
                                p.fuelRemains = 0f
                                bindFuelRemains(viewHolder, p)
                            }
                            updateAvailability(viewHolder, p)
                            bindPowerButton(viewHolder, p)
                        }
                    }

                    else -> it as DataItem
                }
            }
        } else {
            bindPeripheral(viewHolder, position)
        }
    }

    /**
     * Each row inflates segment_dashboard without attaching it, because RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.segment_dashboard, parent, false)

        return ViewHolder(view)
    }

    /**
     * The full bind sets the gauge scale and value, wires up the power switch, and sets the
     * status, throttle, fuel and hours views. It ends with the button-enable and availability
     * passes, and those can override alpha and status values set earlier in this method.
     */
    private fun bindPeripheral(viewHolder: ViewHolder, position: Int) {
        val p = peripherals[position]
        val pp = p.powerProfile
        val displayUnit = userProfile.displayUnit
        // In AMP mode the amp spec is used when the profile has one. Otherwise the VA spec is the
        // fallback, so the gauge always gets a scale.
        val dashboardSpec: PowerProfile.DashboardSpec =
            when (displayUnit) {
                UserProfile.DisplayUnit.VA -> pp.dashboardSpec
                UserProfile.DisplayUnit.AMP -> pp.ampDashboardSpec ?: pp.dashboardSpec
            }
        viewHolder.dashboard.apply {
            minValue = dashboardSpec.min
            maxValue = dashboardSpec.max
            ratio = dashboardSpec.ratio
            increment = dashboardSpec.inc
            dangerValue = dashboardSpec.danger
            warningValue = dashboardSpec.warning
            // A spec unit of 1 selects VA mode, and any other value selects AMP.
            mode = if (dashboardSpec.unit == 1) DashboardView.UnitMode.VA else DashboardView.UnitMode.AMP
            status = p.isWorking
            // Power is scaled by ratio while current is used raw. The same VA-or-no-amp-spec test
            // as above decides which one is shown.
            value =
                if (userProfile.displayUnit == UserProfile.DisplayUnit.VA || pp.ampDashboardSpec == null)
                    p.outputPower.toFloat() / viewHolder.dashboard.ratio
                else p.outputCurrent
        }

        viewHolder.powerButton.apply {
            animationView = animView
            // The lambda captures this row's holder and peripheral. Each rebind replaces it, so a
            // recycled row reports the peripheral it was last bound to.
            onSwitchListener = { _, checked ->
                this@DashboardAdapter.onSwitchListener?.invoke(viewHolder.powerButton, checked, p)
            }
            setStatus(p.isWorking)
        }

        // Missing takes precedence over working, so an offline unit never reads as running. Every
        // other state reads as stopped.
        viewHolder.statusLabel.setText(
            when {
                p.isMissing -> R.string.label_dashboard_status_offline
                p.isWorking -> R.string.label_dashboard_status_running
                p.isResting -> R.string.label_dashboard_status_stopped
                else -> R.string.label_dashboard_status_stopped
            }
        )
        viewHolder.throttleLabel.text =
            if (pp.allowAutoThrottle) stringRes(R.string.label_dashboard_auto_throttle)
            else stringRes(R.string.label_dashboard_eco_throttle)

        // Profiles with auto throttle get the auto layer drawable and the others get the eco one.
        // bindThrottle may later replace it based on the user's country.
        val themeRes = R.drawable.layer_eco_throttle
        val throttleDrawable = ResourcesCompat.getDrawable(
            resources(),
            if (pp.allowAutoThrottle) R.drawable.layer_auto_throttle else themeRes,
            null
        )
        viewHolder.throttleIcon.setImageDrawable(throttleDrawable)
        viewHolder.throttleIcon.setImageLevel(if (p.ecoSwitchStatus) 1 else 0)

        // The throttle button and its click listener exist only for this one generator model. For
        // every other model the button is hidden and its listener cleared, so a recycled row keeps
        // no stale handler.
        if (p.generatorModel == GeneratorModel.Z45A) {
            bindThrottle(viewHolder, p)
            viewHolder.throttleButton.setOnClickListener(
                PeripheralClickListener(this, p, viewHolder.throttleButton)
            )
        } else {
            viewHolder.throttleButton.visibility = View.GONE
            viewHolder.throttleButton.setOnClickListener(null)
        }
        // The fuel box, its label and the remains text are shown or hidden together, based on the
        // profile's fuel level permission.
        viewHolder.fuelLevelBox.visibility =
            if (pp.allowActionFuelLevel) View.VISIBLE else View.GONE
        viewHolder.labelFuelLevel.visibility =
            if (pp.allowActionFuelLevel) View.VISIBLE else View.GONE

        viewHolder.fuelRemainsText.visibility =
            if (pp.allowActionFuelLevel) View.VISIBLE else View.GONE
        // Remains is bound before level because bindFuelLevel may then hide the remains text again
        // for high or low readings.
        bindFuelRemains(viewHolder, p)
        bindFuelLevel(viewHolder, p)
        // Zero or negative hours are shown as 0.
        viewHolder.engineHoursText.text = if (p.engineHours <= 0) "0" else p.engineHours.toString()
        p.maintenances.firstOrNull {
            it.item == MaintenanceSpec.Item.EngineOil && it.operate == MaintenanceSpec.Operate.Change
        }?.let { m ->
            val hours = m.nextHour - p.engineHours
            viewHolder.engineOilText.text = hours.toString()
        }

        bindPowerButton(viewHolder,p)
        updateAvailability(viewHolder, p)
    }

    /**
     * Builds text in the form label, space, styled value, space, unit. Only the value gets
     * RemainsHoursValueTextStyle.
     */
    @SuppressLint("SetTextI18n")
    private fun bindFuelRemains(viewHolder: ViewHolder, p: PowerPeripheral) {
        // With no fuel level reading the previous text is left in place. Because of this, callers
        // that clear fuelLevel must bind remains before they clear it.
        if (p.fuelLevel == null) {
            return
        }
        val builder = SpannableStringBuilder()
        // Zero or negative remains show the placeholder string instead of a number.
        val value = if (p.fuelRemains > 0f) {
            stringRes(R.string.label_fuel_remains_value, p.fuelRemains)
        } else {
            stringRes(R.string.label_fuel_remains_value_placeholder)
        }

        builder.append(stringRes(R.string.label_fuel_remains))
        builder.append(" ")
        val span = TextAppearanceSpan(activity, R.style.RemainsHoursValueTextStyle)
        val spannable = SpannableString(value).apply {
            setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append(spannable)
        builder.append(" ")
        builder.append(stringRes(R.string.label_fuel_remains_unit))
        viewHolder.fuelRemainsText.text = builder
    }

    /**
     * Picks one of four displays: a placeholder, a high word, a low word in the alert color, or
     * the numeric ratio.
     */
    private fun bindFuelLevel(viewHolder: ViewHolder, p: PowerPeripheral) {
        if(!p.powerProfile.allowActionFuelLevel) return
        val fuelLevel = p.fuelLevel
        val context = viewHolder.itemView.context
        // The default color is read from the theme attribute of the row's own context, so it
        // follows the current theme.
        val defaultTextColor = context.colorTheme(android.R.attr.textColor)
        val alertTextColor = colorRes(R.color.honda_red)

        val view = viewHolder.fuelLevelText
        val viewUnit = viewHolder.fuelLevelUnit
        val viewFuelRemains = viewHolder.fuelRemainsText
        if (fuelLevel == null) {
            view.text = stringRes(R.string.label_fuel_level_value_placeholder)
            view.setTextColor(defaultTextColor)
            // With no reading, the unit and remains text are made visible again, undoing any
            // hiding left by an earlier high or low state.
            viewFuelRemains.visibility = View.VISIBLE;viewUnit.visibility = View.VISIBLE
            view.invalidate()
            return
        }
        if (p.isFuelLevelHigh()) {
            view.setText(R.string.dashboard_fuel_level_high)
            view.setTextColor(defaultTextColor)
            // INVISIBLE keeps the layout space of the unit and remains text, so the row does not
            // shift when the reading changes.
            viewUnit.visibility = View.INVISIBLE
            viewFuelRemains.visibility = View.INVISIBLE
        } else if (p.isFuelLevelLow()) {
            view.setText(R.string.dashboard_fuel_level_low)
            view.setTextColor(alertTextColor)
            viewUnit.visibility = View.INVISIBLE
            viewFuelRemains.visibility = View.INVISIBLE
        } else {
            // The numeric case uses transformFuelLevelToRatio() as is, with no formatting.
            view.text = p.transformFuelLevelToRatio().toString()
            view.setTextColor(defaultTextColor)
            viewUnit.visibility = View.VISIBLE
            viewFuelRemains.visibility = View.VISIBLE
        }
        view.invalidate()
    }

    /**
     * The throttle button shows only while the peripheral is both working and alive. Its
     * background follows the light or dark theme. The icon drawable is replaced based on the
     * user's country, which overrides the drawable set in bindPeripheral.
     */
    private fun bindThrottle(viewHolder: ViewHolder, p: PowerPeripheral) {
        val visible = if (p.isWorking && p.isAlive) View.VISIBLE else View.GONE
        viewHolder.throttleButton.also {
            it.visibility = visible
            val themeRes = when (userProfile.themeMode) {
                ThemeMode.LIGHT -> R.drawable.bg_power_button_light
                else -> R.drawable.bg_power_button_dark
            }
            it.setImageResource(themeRes)
            val themeRes2 = when (userProfile.country) {
                Countries.CN -> R.drawable.layer_auto_throttle
                else -> R.drawable.layer_eco_throttle
            }
            val themeDrawable: Drawable? =
                ResourcesCompat.getDrawable(resources(), themeRes2, null)
            viewHolder.throttleIcon.setImageDrawable(themeDrawable)
        }
    }

    /**
     * A present unit that is running stays enabled even when its profile does not allow starting.
     * For example, a resting unit whose profile disallows starting is disabled.
     */
    private fun bindPowerButton(viewHolder: ViewHolder, p: PowerPeripheral) {
        viewHolder.powerButton.isEnabled = p.isAlive && (p.isWorking || p.powerProfile.allowActionStart)
    }

    /**
     * Dims or restores the gauge and the indication area from the peripheral's state. Missing is
     * checked first. Resting and working come next, and a unit in neither state only gets full
     * panel alpha and the throttle pass.
     */
    private fun updateAvailability(viewHolder: ViewHolder, p: PowerPeripheral) {
        val throttle = viewHolder.throttleIcon
        val instrumentPanel = viewHolder.indicationArea
        val dashboard = viewHolder.dashboard
        // The panel is set to 0.3 and its children to 1.0, so the panel's own alpha alone produces
        // the faded look.
        if (p.isMissing) {
            dashboard.status = false
            dashboard.alpha = 0.3f
            instrumentPanel.alpha = 0.3f
            instrumentPanel.children.forEach { child: View ->
                child.alpha = 1.0f
            }
            throttle.setImageLevel(0)
            viewHolder.engineHoursText.text = "0"
            // The remaining fuel is cleared and bound while fuelLevel is still set. The level is
            // then nulled and bound, which shows the placeholder.
            if (p.generatorModel == GeneratorModel.Z45A) {
                p.fuelRemains = 0f
                bindFuelRemains(viewHolder, p)
            }
            p.fuelLevel = null
            bindFuelLevel(viewHolder, p)
            if (p.generatorModel == GeneratorModel.Z45A) {
                bindThrottle(viewHolder, p)
                lastEcoSwitchStatus = false
            }
        } else {
            // A resting unit dims every panel child except the power button. The button and gauge
            // stay bright only when the profile allows starting.
            if (p.isResting) {
                dashboard.alpha = if (p.powerProfile.allowActionStart) 1.0f else 0.3f
                dashboard.status = false
                instrumentPanel.children.forEach { child: View ->
                    if (child != viewHolder.powerButton) child.alpha = 0.3f
                }
                viewHolder.powerButton.alpha = if (p.powerProfile.allowActionStart) 1.0f else 0.3f
                throttle.setImageLevel(0)
            } else if (p.isWorking) {
                dashboard.status = true
                dashboard.alpha = 1.0f
                instrumentPanel.children.forEach { child: View ->
                    if (child != viewHolder.powerButton) child.alpha = 1.0f
                }
                viewHolder.powerButton.alpha = 1.0f
            }
            instrumentPanel.alpha = 1.0f
            if (p.generatorModel == GeneratorModel.Z45A) {
                bindThrottle(viewHolder, p)
            }
        }
    }

    /**
     * Looks up every row view once at creation, so binds do not repeat findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dashboard: DashboardView = itemView.findViewById(R.id.dashboard)
        val powerButton: PowerButtonView = itemView.findViewById(R.id.powerButton)
        val throttleIcon: AppCompatImageView = itemView.findViewById(R.id.throttle)
        val throttleLabel: TextView = itemView.findViewById(R.id.throttleLabel)
        val fuelLevelText: TextView = itemView.findViewById(R.id.fuelLevel)
        val fuelLevelUnit: TextView = itemView.findViewById(R.id.fuelLevelUnit)
        val fuelRemainsText: TextView = itemView.findViewById(R.id.fuelRemains)
        val statusLabel: TextView = itemView.findViewById(R.id.statusLabel)

        val engineHoursText: TextView = itemView.findViewById(R.id.engineHours)
        val engineOilText: TextView = itemView.findViewById(R.id.engineOil)
        val indicationArea: ViewGroup = itemView.findViewById(R.id.indicationArea)
        val labelFuelLevel: TextView = itemView.findViewById(R.id.labelFuelLevel)
        val fuelLevelBox: ViewGroup = itemView.findViewById(R.id.fuelLevelBox)
        val throttleButton: AppCompatImageView = itemView.findViewById(R.id.throttleButton)
    }

    companion object {
        /**
         * The default list holds only the sample peripheral, so the dashboard shows one row until
         * peripherals is reassigned or filled.
         */
        @JvmField val allPeripherals = arrayListOf<PowerPeripheral>(
            SamplePowerPeripheral.INSTANCE
        )
    }
}
