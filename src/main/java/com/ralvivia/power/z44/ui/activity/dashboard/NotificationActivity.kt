package com.ralvivia.power.z44.ui.activity.dashboard

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityNotificationBinding
import app.ui.dashboard.BaseActivity
import app.ui.dashboard.NavigationChangeListener
import com.ralvivia.power.z44.R

/**
 * The notification inbox: list, filter and detail (notification_nav_graph, set on the layout's
 * host).
 */
class NotificationActivity : BaseActivity() {
    lateinit var binding: ActivityNotificationBinding

    private val navController get() = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The listener shows each destination's label and the close icon on the list.
        navController.addOnDestinationChangedListener(NavigationChangeListener(this, binding.toolbar.navigationIcon, 3))
    }

    override fun onSupportNavigateUp(): Boolean {
        if (!navController.navigateUp()) finish()
        return true
    }

    companion object {
        const val REQUEST_CODE = 301
    }
}
