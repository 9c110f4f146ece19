/*
 * Confirms a guest password typed in an earlier step and sends it to the generator.
 * getInitialPassword reads that first entry from the navigation arguments. In onConfirmed, the
 * password is either stored on the peripheral before guest validity is toggled, or sent as a guest
 * password change. A PasswordChangedEvent then closes the load dialog and continues.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import com.ralvivia.power.z44.event.PasswordChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.GuestModePasswordConfirmFragmentArgs;
import app.password.PasswordConfirmFragment2;

public final class GuestModePasswordConfirmFragment
        extends PasswordConfirmFragment2 {

    @Override
    public final void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.messageView.setText(getPermissionLabel(Permission.GUEST));
    }

    @Override
    public final void onConfirmed() {
        // With toggleGuestMode set, the new password is stored on the peripheral object and guest
        // validity is flipped from its current flag. Otherwise only the password changes, and the
        // current guest flag is passed along unchanged.
        if (getViewModel().getToggleGuestMode()) {
            PowerPeripheral peripheral = getViewModel().getPeripheral();

            peripheral.setGuestPassword(getInputPassword());

            if (peripheral.getGuestFlag()) {
                showLoadDialog(R.string.dialog_message_closing_guest_mode);
                peripheral.closeGuestValidity();
            } else {
                showLoadDialog(R.string.dialog_message_opening_guest_mode);
                peripheral.openGuestValidity();
            }
        } else {
            PowerPeripheral peripheral = getViewModel().getPeripheral();

            String newPassword = getInputPassword();

            showLoadDialog(R.string.dialog_message_password_setting);

            peripheral.changePassword(newPassword, Permission.GUEST, peripheral.getGuestFlag());
        }
    }

    @NonNull
    @Override
    public final String getInitialPassword(@Nullable Bundle savedInstanceState) {
        // The bundle passed in is read as GuestModePasswordConfirmFragmentArgs; its inputPassword
        // is the first entry that the confirmation must match.
        GuestModePasswordConfirmFragmentArgs args = GuestModePasswordConfirmFragmentArgs.fromBundle(savedInstanceState);
        return args.inputPassword;
    }

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPasswordChanged(@NonNull PasswordChangedEvent event) {
        // Closes the load dialog shown by either branch of onConfirmed, then passes
        // R.id.action_next to restartLoader.
        dismissLoadDialog();
        restartLoader(R.id.action_next);
    }

    // endregion Events
}
