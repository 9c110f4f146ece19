/*
 * Keeps the adapter's selected address set in step with one row's checkbox, then passes the whole
 * updated selection, as an array, to the adapter's listener.
 */
package app.dashboard

import android.widget.CompoundButton

internal class FilterCheckListener(private val adapter: NotificationFilterAdapter, private val position: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val item = adapter.histories[position]
        if (isChecked) adapter.selectedAddresses.add(item.deviceAddress) else adapter.selectedAddresses.remove(item.deviceAddress)
        adapter.listener?.invoke(adapter.selectedAddresses.toTypedArray())
    }
}
