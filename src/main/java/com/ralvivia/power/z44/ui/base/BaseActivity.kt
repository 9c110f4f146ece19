package com.ralvivia.power.z44.ui.base

import android.content.res.Configuration
import androidx.appcompat.widget.Toolbar
import app.ui.dashboard.ThemedBaseActivity

/** ThemedBaseActivity with the toolbar and configuration steps a plain screen takes in onCreate. */
abstract class BaseActivity : ThemedBaseActivity() {

    /** Puts the configuration on this activity's resources. */
    @Suppress("DEPRECATION")
    fun updateConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Shows the activity's title in the toolbar's title view. */
    fun updateToolbarTitle(toolbar: Toolbar) = setToolbarTitle(toolbar, title?.toString())

    /** Makes the toolbar the action bar, with the Up button. */
    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
