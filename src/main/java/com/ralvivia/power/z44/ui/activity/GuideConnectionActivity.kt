package com.ralvivia.power.z44.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.dashboard.BaseActivity
import com.ralvivia.power.z44.R

/**
 * Guides through making a generator connectable again: forget it in the Bluetooth settings, then
 * turn it off and on (guide_connection_nav_graph, set on the layout's host).
 */
class GuideConnectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_connection)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val REQUEST_CODE = 300
    }
}
