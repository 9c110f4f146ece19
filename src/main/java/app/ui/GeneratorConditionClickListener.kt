/*
 * Handles clicks on the generator condition screen. Positions 0 to 2 check the matching box. Any
 * other position registers the view model's peripheral with MaintenanceCenter in one of two ways,
 * picked by the first box. It then saves histories and restarts the fragment's loader with the
 * next action.
 */
package app.ui

import android.view.View
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.engine.MaintenanceCenter
import com.ralvivia.power.z44.ui.fragment.initial.GeneratorConditionFragment

internal class GeneratorConditionClickListener(
    private val fragment: GeneratorConditionFragment,
    private val position: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (position)
        {
            // These branches only set one box checked; nothing here clears the other boxes.
            0   -> { fragment.binding!!.firstCheckBox.isChecked = true }
            1   -> { fragment.binding!!.secondCheckBox.isChecked = true }
            2   -> { fragment.binding!!.thirdCheckBox.isChecked = true }
            else -> {
                val peripheral = fragment.viewModel.peripheral
                if (peripheral != null) {
                    if (fragment.binding!!.firstCheckBox.isChecked) {
                        // Which registration runs depends only on whether the first box is checked when this
                        // click arrives.
                        MaintenanceCenter.register(peripheral)
                    } else {
                        // Engine hours are set to -1 before the registration that passes false, so
                        // that call sees this value.
                        peripheral.engineHours = -1
                        MaintenanceCenter.register(peripheral, false)
                    }
                    peripheral.refreshOldEngineStatus()
                }
                // Histories are saved and the loader restarts even when there is no peripheral.
                PeripheralManager.saveHistories()
                fragment.restartLoader(R.id.action_next)
            }
        }
    }
}
