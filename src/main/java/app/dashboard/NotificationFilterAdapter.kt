/*
 * Lists previously seen devices as checkboxes and tracks which device addresses are selected,
 * starting with every history device selected. Each bind clears the old change listener before
 * setting the checked state, so a recycled row fires no change. It then attaches a
 * FilterCheckListener for that position.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager

class NotificationFilterAdapter : RecyclerView.Adapter<NotificationFilterAdapter.FilterViewHolder>() {

    /**
     * Receives the full selection after each toggle.
     */
    @JvmField var listener: ((Array<String?>) -> Unit)? = null

    // 历史设备列表
    val histories = PeripheralManager.histories
    // 被选择的设备地址
    var selectedAddresses = histories.map { it.deviceAddress }.toMutableSet()

    override fun getItemCount(): Int {
        return histories.size
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val checkbox = holder.itemView as CheckBox
        checkbox.text = histories[position].displayName
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = selectedAddresses.contains(histories[position].deviceAddress)
        checkbox.setOnCheckedChangeListener(FilterCheckListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.segment_notification_filter_list_item, parent, false)
        return FilterViewHolder(view)
    }

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
