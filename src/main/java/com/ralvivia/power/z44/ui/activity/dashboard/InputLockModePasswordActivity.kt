package com.ralvivia.power.z44.ui.activity.dashboard

import android.os.Bundle
import app.ui.binding.ActivityInputPasswordBinding
import app.ui.dashboard.BaseActivity
import app.ui.listeners.ViewClickListener
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.PowerPeripheral

/**
 * The password asked before starting a generator in password lock mode. The entry is compared
 * with the stored password (ViewClickListener 4); a match ends with RESULT_OK.
 */
class InputLockModePasswordActivity : BaseActivity() {
    lateinit var binding: ActivityInputPasswordBinding
    lateinit var peripheral: PowerPeripheral

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputPasswordBinding.bind(layoutInflater.inflate(R.layout.activity_input_lock_mode_password, null))
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The address is required; an unknown generator ends the screen without a result.
        val address = intent.getStringExtra("Unlock.Device.Address")
        peripheral = (address?.let { PeripheralManager.obtainHistory(it) }) ?: return finish()
        binding.nextButton.setOnClickListener(ViewClickListener(4, this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
