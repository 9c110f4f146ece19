/*
 * Confirms a re-entered password, sends it to the connected peripheral and moves on once a
 * PasswordChangedEvent arrives on the main thread. A loading dialog stays shown from the change
 * request until that event is handled.
 */
package com.ralvivia.power.z44.ui.fragment.setting

import android.os.Bundle
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.event.PasswordChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.password.ChangePasswordConfirmFragmentArgs
import app.password.PasswordConfirmFragment2

class ChangePasswordConfirmFragment : PasswordConfirmFragment2() {
    override fun onConfirmed() {
        showLoadDialog(R.string.dialog_message_password_setting)
        // Nothing is sent when the peripheral is null, and only onPasswordChanged below dismisses
        // the dialog.
        viewModel.peripheral?.changePassword(inputPassword)
    }

    override fun getInitialPassword(bundle: Bundle?): String {
        // The arguments bundle must be present; the force unwrap throws otherwise.
        return ChangePasswordConfirmFragmentArgs.fromBundle(bundle!!).inputPassword
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordChanged(event: PasswordChangedEvent) {
        dismissLoadDialog()
        restartLoader(R.id.action_next)
    }
}
