package com.ralvivia.power.z44.ui.activity.dashboard

import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityInputPasswordBinding
import app.ui.dashboard.BaseActivity
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.EngineUnlockedEvent
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.utils.postEvent
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.unregisterSubscriber
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Asks again for the password of the generator under "Unlock.Device.Address" after its stored
 * password was refused, and unlocks it with the entered one. Ends with RESULT_OK once unlocked.
 */
class InputPasswordActivity : BaseActivity() {
    lateinit var binding: ActivityInputPasswordBinding
    private var peripheral: PowerPeripheral? = null
    private var enteredPassword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputPasswordBinding.bind(layoutInflater.inflate(R.layout.activity_input_password, null))
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        peripheral = intent.getStringExtra("Unlock.Device.Address")?.let {
            PeripheralManager.obtainHistory(it) ?: PeripheralManager.fromConnecting(it)
        }
        binding.nextButton.setOnClickListener {
            if (binding.passwordInput.completed) {
                binding.errorMessage.visibility = View.INVISIBLE
                enteredPassword = binding.passwordInput.password
                peripheral?.run { unlock(binding.passwordInput.password, lastUnlockPermission) }
            } else {
                showPasswordDialog(R.string.dialog_message_input_password)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerSubscriber(this)
    }

    override fun onStop() {
        unregisterSubscriber(this)
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineUnlock(event: EngineUnlockEvent) {
        if (event.peripheral.deviceAddress == peripheral?.deviceAddress) {
            // The password that unlocked it is kept, as first setup keeps it (EngineUnlockedEvent saves it).
            enteredPassword?.let {
                if (event.peripheral.lastUnlockPermission == Permission.OWNER) event.peripheral.ownerPassword = it
                else event.peripheral.guestPassword = it
                postEvent(EngineUnlockedEvent(event.peripheral, event.peripheral.lastUnlockPermission))
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
        if (event.peripheral.deviceAddress == peripheral?.deviceAddress) {
            binding.errorMessage.visibility = View.VISIBLE
        }
    }
}
