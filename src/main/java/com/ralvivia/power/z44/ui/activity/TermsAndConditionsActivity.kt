/*
 * Shows the terms screen, applies the system configuration before inflating its layout, and sets
 * up the toolbar. Scrolling the terms enables the Next button. Pressing Next starts initial setup,
 * asks for Bluetooth when it is off, and closes this screen.
 */
package com.ralvivia.power.z44.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ui.base.BaseActivity

class TermsAndConditionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val systemConfig = Resources.getSystem().configuration
        // This runs before setContentView, so the layout is inflated after the system
        // configuration has been applied.
        updateConfiguration(systemConfig)
        setContentView(R.layout.activity_terms_and_conditions)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        updateToolbarTitle(toolbar)
        setupToolbar(toolbar)

        // Any scroll of the terms enables the Next button
        findViewById<ScrollView>(R.id.scrollView)
            .setOnScrollChangeListener { scrollView, _, _ , _, _ ->
                val view = scrollView as ViewGroup
                view.getChildAt(0)

                val nextButton = findViewById<Button>(R.id.nextButton)
                nextButton.isEnabled = true 
            }
        
        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // Setup starts first, so it opens whether or not Bluetooth is available or enabled.
            InitialSetupActivity.start(this, true)

            // Ask the user to turn Bluetooth on if it is off
            val bluetoothManager = applicationContext.getSystemService(BluetoothManager::class.java)!!
            // The adapter is null on devices without Bluetooth, and the enable request is then
            // skipped.
            val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivity(enableBtIntent)
            }

            // Finishing removes the terms from the back stack, so Back does not return here.
            finish()
        }
    }
}
