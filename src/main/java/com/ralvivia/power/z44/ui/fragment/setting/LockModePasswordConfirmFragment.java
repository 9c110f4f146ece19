/*
 * Confirms a new child-lock password for the selected generator. The heading joins the generator's
 * display name with the child-lock label, and the first entry comes from the navigation arguments.
 * onConfirmed sends the password to the peripheral and moves on at once.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import com.ralvivia.power.z44.event.PasswordChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.GuestModePasswordConfirmFragmentArgs;
import app.password.PasswordConfirmFragment2;

public final class LockModePasswordConfirmFragment
        extends PasswordConfirmFragment2 {

    @Override
    public final void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String peripheralDisplayName = null;
        PowerPeripheral powerPeripheral = getViewModel().getPeripheral();
        if (powerPeripheral != null) {
            peripheralDisplayName = powerPeripheral.getDisplayName();
        }
        // A missing peripheral or missing name becomes an empty string, so the format still
        // receives two arguments.
        if (peripheralDisplayName == null) {
            peripheralDisplayName = "";
        }

        String unlockModeString = ResourceHelperKt.stringRes(R.string.unlock_mode_child_lock);

        // For a generator named "Shed", the label resource is filled with "Shed" and the
        // child-lock string, in that order.
        String messageString = ResourceHelperKt.stringRes(R.string.label_input_password, peripheralDisplayName, unlockModeString);

        binding.messageView.setText(messageString);
    }

    @Override
    public final void onConfirmed() {
        PowerPeripheral peripheral = getViewModel().getPeripheral();
        if (peripheral != null) {
            String password = getInputPassword();
            peripheral.changeLockModePassword(password);
        }

        // restartLoader runs right after the request, without waiting for a PasswordChangedEvent,
        // and it also runs when no peripheral is set.
        restartLoader(R.id.action_next);
    }

    @NonNull
    @Override
    public final String getInitialPassword(@Nullable Bundle savedInstanceState) {
        // The arguments are read through the guest-mode args class; its inputPassword holds the
        // entry typed on the previous screen.
        GuestModePasswordConfirmFragmentArgs args = GuestModePasswordConfirmFragmentArgs.fromBundle(savedInstanceState);
        return args.inputPassword;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPasswordChanged(@NonNull PasswordChangedEvent event) {
        // Closes the load dialog and passes R.id.action_next to restartLoader, as onConfirmed also
        // does.
        dismissLoadDialog();
        restartLoader(R.id.action_next);
    }
}
