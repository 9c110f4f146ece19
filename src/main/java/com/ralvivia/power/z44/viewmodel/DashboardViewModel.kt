package com.ralvivia.power.z44.viewmodel

import androidx.lifecycle.ViewModel
import com.ralvivia.power.z44.ble.PowerPeripheral

/**
 * State of the dashboard tabs, shared through DashboardActivity.
 */
class DashboardViewModel : ViewModel() {
    /** The generator on the dashboard page shown last. */
    var currentPeripheral: PowerPeripheral? = null

    /** The generator the dashboard pager scrolls to on its next resume. */
    var scrollTarget: PowerPeripheral? = null
}
