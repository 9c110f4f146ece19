package com.ralvivia.power.z44.ui.fragment.home

import app.dashboard.NotificationListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.internal.view.SupportMenuItem
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.NavOptionsAction as ActionNavOptions
import app.base.BaseFragment
import app.ui.listeners.ViewClickListener
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ui.provider.FilterMenuProvider
import com.ralvivia.power.z44.userProfile
import app.ui.binding.FragmentNotificationListBinding as RefreshRecyclerBinding
import app.maintenance.entity.Notification2
import com.ralvivia.power.z44.viewmodel.NotificationViewModel

/**
 * The fragment itself is the adapter's item-click callback, through the function type and invoke.
 */
class NotificationListFragment : BaseFragment(), (Notification2) -> Unit {
    private var binding: RefreshRecyclerBinding? = null
    private lateinit var viewModel: NotificationViewModel
    private lateinit var listAdapter: NotificationListAdapter
    private var notificationIds: List<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listAdapter = NotificationListAdapter().apply { onItemClick = this@NotificationListFragment }
        viewModel = ViewModelProvider(requireActivity())[NotificationViewModel::class.java]
        // The ids are read once each time the view is created.
        notificationIds = viewModel.selectedAddresses.toList()
        return RefreshRecyclerBinding.inflate(inflater, container, false).let {
            binding = it
            it.rootView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so read flags set in invoke before navigating show up when
        // returning.
        refreshNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            recyclerView.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(view.context)
                adapter = listAdapter
            }
            refreshLayout.setOnRefreshListener {
                refreshNotifications()
                // The reload runs synchronously, so the spinner can be hidden straight away.
                refreshLayout.isRefreshing = false
            }
        }
        // Tied to the view lifecycle: the menu is shown only while RESUMED and removed when the
        // view is destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_notification_list, menu)
                    ((menu.findItem(R.id.menu_notification_filter) as SupportMenuItem)
                        .supportActionProvider as FilterMenuProvider)
                        .setOnClickListener {
                            ViewClickListener(7, this@NotificationListFragment).onClick(it)
                        }
                }

                // Returning false leaves menu selections to other handlers.
                override fun onMenuItemSelected(menuItem: MenuItem) = false
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun refreshNotifications() {
        val ids = notificationIds.toTypedArray()
        // The flag chooses which DAO query runs. Both queries take the same ids.
        val unreadFilter = userProfile.notificationUnreadFilter
        listAdapter.items = viewModel.notificationDao.run {
            if (unreadFilter) findByIds(ids) else findByDeviceIds(ids)
        }.filterTo(ArrayList()) { n -> PeripheralManager.obtainHistory(n.deviceId) != null }
        listAdapter.notifyDataSetChanged()
    }

    override fun invoke(notification: Notification2) {
        run {
            // A maintenance notification opens action_maintenance with maintenanceId as "id". Any
            // other notification opens action_detail with its own id, which must not be null.
            if (notification.maintenanceId != null) {
                Navigation.findNavController(requireView()).navigate(
                    R.id.action_maintenance,
                    bundleOf(
                        "deviceId" to notification.deviceId,
                        "id" to notification.maintenanceId!!
                    ),
                    navOptions(ActionNavOptions(this, R.id.action_maintenance))
                )
            } else {
                Navigation.findNavController(requireView()).navigate(
                    R.id.action_detail,
                    bundleOf("deviceId" to notification.deviceId, "id" to notification.id!!),
                    navOptions(ActionNavOptions(this, R.id.action_detail))
                )
            }
        }
        // Only writes to the DAO when the flag actually changes.
        if (!notification.readFlag) {
            notification.readFlag = true
            viewModel.notificationDao.update(notification)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0x00
    }
}
