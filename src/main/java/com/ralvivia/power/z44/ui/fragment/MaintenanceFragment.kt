/*
 * Shows a scrolling list of maintenance entries for every peripheral in
 * PeripheralManager.histories, with the current group's header pinned to the top while scrolling.
 * onCreateView gets the activity-scoped DashboardViewModel and builds the adapter. onViewCreated
 * then fills the adapter's items with one header per peripheral, followed by a self-done subtitle
 * and its entries, then a dealer subtitle and its entries. scrollToConnectedDevice and
 * StickyHeaderDecoration both read that same items list, so header positions there decide where
 * the list jumps and which header is drawn. Tapping an entry restarts the loader with the
 * peripheral's address and the maintenance id.
 */
package com.ralvivia.power.z44.ui.fragment

import app.dashboard.MaintenanceListAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ActionDetail
import app.base.BaseFragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.utils.stringRes
import app.ui.binding.RecyclerRootBinding
import com.ralvivia.power.z44.viewmodel.DashboardViewModel

class MaintenanceFragment : BaseFragment() {
    private var binding: RecyclerRootBinding? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var listAdapter: MaintenanceListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so currentPeripheral comes from the view model instance shared
        // with other fragments of the same activity.
        dashboardViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]
        listAdapter = MaintenanceListAdapter().apply {
            // The maintenance id is asserted non-null, so tapping an entry whose id is null
            // throws.
            onItemClick = { peripheral, maintenance ->
                val actionDetail = ActionDetail(peripheral.deviceAddress, maintenance.id!!)
                restartLoaderWith(actionDetail)
            }
        }
        return RecyclerRootBinding.inflate(inflater, container, false).let {
            binding = it
            it.rootView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is gone, so the binding!! uses in onViewCreated and
        // scrollToConnectedDevice assume a live view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = listAdapter
            addItemDecoration(StickyHeaderDecoration())
            setHasFixedSize(true)
        }
        listAdapter.items.run {
            // Clearing first keeps a recreated view, which reuses the same adapter instance, from
            // appending a second copy of every row.
            clear()
            PeripheralManager.histories.forEach { peripheral ->
                add(MaintenanceListAdapter.ListHeader(peripheral))
                add(
                    MaintenanceListAdapter.ListSubTitle(
                        stringRes(R.string.maintenance_type_self)
                    )
                )
                peripheral.maintenances.filter { it.isSelfDo }
                    .forEach { maintenance ->
                        add(MaintenanceListAdapter.ListMaintenance(peripheral, maintenance))
                    }
                add(
                    MaintenanceListAdapter.ListSubTitle(
                        stringRes(R.string.maintenance_type_dealer)
                    )
                )
                // Dealer entries whose item name is one of these five strings are left out, while
                // self-done entries are added without any name check.
                peripheral.maintenances.filter { !it.isSelfDo }
                    .forEach { maintenance ->
                        if (maintenance.item.name != "Canister" && maintenance.item.name != "PurgeTube"
                            && maintenance.item.name != "ChargeTube" && maintenance.item.name != "AirTube"
                            && maintenance.item.name != "DrainTube"
                        ) {
                            add(MaintenanceListAdapter.ListMaintenance(peripheral, maintenance))
                        }
                    }
            }
        }
        // A full refresh is used because the whole list was just replaced.
        listAdapter.notifyDataSetChanged()
        scrollToConnectedDevice()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Running the jump again after saved state is restored keeps it from being undone by the
        // restored scroll position.
        scrollToConnectedDevice()
    }

    /**
     * Finds the header whose deviceAddress matches the current peripheral; with no current
     * peripheral or no match (indexOfFirst gives -1) nothing scrolls.
     */
    private fun scrollToConnectedDevice() {
        val connectedPeripheral = dashboardViewModel.currentPeripheral ?: return
        val position = listAdapter.items.indexOfFirst {
            it is MaintenanceListAdapter.ListHeader && it.peripheral.deviceAddress == connectedPeripheral.deviceAddress
        }
        if (position >= 0) {
            binding!!.recyclerView.scrollToPosition(position)
        }
    }

    private class StickyHeaderDecoration : RecyclerView.ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The cast holds because onViewCreated sets listAdapter as this RecyclerView's
            // adapter.
            val adapter = parent.adapter as MaintenanceListAdapter
            if (parent.childCount <= 0) return
            val topView = parent.getChildAt(0)
            val topChildPosition = parent.getChildAdapterPosition(topView)
            // Walks back from the first visible row to the nearest header: with the top row at
            // position 7 and headers at 0 and 5, the result is 5. If the top child has no adapter
            // position (-1), the range is empty and 0 is used.
            val headerPosition =
                (topChildPosition downTo 0).firstOrNull { i ->
                    adapter.items[i] is MaintenanceListAdapter.ListHeader
                } ?: 0
            if (headerPosition != -1) {
                // A fresh holder is created and bound on every draw and is never attached to the
                // RecyclerView, so fixLayoutSize must measure and lay it out before it can be
                // drawn.
                val currentHeader = adapter.run {
                    onCreateViewHolder(
                        parent,
                        getItemViewType(headerPosition)
                    ).apply {
                        onBindViewHolder(this, headerPosition)
                    }.itemView
                }
                // An opaque background stops the rows scrolling underneath from showing through
                // the pinned header.
                currentHeader.setBackgroundColor(
                    if (userProfile.isThemeModeDark)
                        Color.BLACK
                    else
                        Color.WHITE
                )
                fixLayoutSize(parent, currentHeader)
                // A header that overlaps the pinned one pushes it up
                var translateY = 0
                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)
                    if (adapter.items.getOrNull(parent.getChildAdapterPosition(child)) is MaintenanceListAdapter.ListHeader) {
                        val top = child.top
                        val headerHeight = currentHeader.height
                        // Only a header partly under the pinned one pushes it: with a header
                        // height of 60 and the next header's top at 20, translateY is -40, so the
                        // pinned header moves up 40 px. A top of 0 or at least 60 leaves it in
                        // place.
                        if (top in 1 until headerHeight) {
                            translateY = top - headerHeight
                        }
                    }
                }
                // Saving and restoring the canvas keeps the shift and clip from affecting anything
                // drawn later.
                val saveCount = canvas.save()
                canvas.translate(0F, translateY.toFloat())
                canvas.clipRect(0, 0, parent.width, currentHeader.measuredHeight)
                currentHeader.draw(canvas)
                canvas.restoreToCount(saveCount)
            }
        }

        /**
         * Width is exact: the parent's width minus the view's horizontal margins. Height is exact
         * when layoutParams gives a positive height and unspecified otherwise, so a wrap-content
         * header takes its natural height. Nothing is done unless the view still requests layout.
         */
        private fun fixLayoutSize(parent: ViewGroup, view: View) {
            if (view.isLayoutRequested) {
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(
                        parent.measuredWidth - view.run {
                            (layoutParams as RecyclerView.LayoutParams).run {
                                leftMargin + rightMargin
                            }
                        },
                        View.MeasureSpec.EXACTLY
                    )
                val heightSpec =
                    view.layoutParams.height.takeIf { h -> h > 0 }?.let { h ->
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                    } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(widthSpec, heightSpec)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
        }
    }
}
