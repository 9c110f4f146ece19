package com.ralvivia.power.z44.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.ui.dashboard.BaseActivity
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ui.fragment.home.NotificationDetailFragment

/**
 * Shows one notification, named by "Notification.ID" and "Peripheral.Address", outside the inbox.
 */
class NotificationDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val fragment = NotificationDetailFragment()
            fragment.arguments = bundleOf(
                "deviceId" to intent.getStringExtra("Peripheral.Address"),
                "id" to intent.getIntExtra("Notification.ID", 0)
            )
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
