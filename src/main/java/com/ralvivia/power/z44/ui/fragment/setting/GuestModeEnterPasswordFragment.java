/*
 * Asks for the guest password before guest mode is turned on or off on the selected generator. The
 * view model is the activity-scoped GeneratorNameViewModel, and the view is built by
 * PasswordInputFragment2. showPasswordError handles the entered password: a match toggles guest
 * validity on the peripheral behind a load dialog. A later PasswordChangedEvent closes the dialog
 * and calls restartLoader. EventBus registration spans onCreateView to onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.EventHelperKt;

import com.ralvivia.power.z44.event.PasswordChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.PasswordInputFragment2;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel;

public final class GuestModeEnterPasswordFragment
        extends PasswordInputFragment2 {


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        EventHelperKt.registerSubscriber(this);

        FragmentActivity activity = requireActivity();
        // Because it is scoped to the activity, other fragments of the same activity get this same
        // instance and see the same peripheral. It is assigned before super.onCreateView runs.
        GeneratorNameViewModel viewModel = new ViewModelProvider(activity).get(GeneratorNameViewModel.class);
        this.viewModel = viewModel;

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A forgotten guest password is set anew (the shared listener's guest-mode branch).
        view.findViewById(R.id.label_forget_password).setOnClickListener(new ViewClickListener(28, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventHelperKt.unregisterSubscriber(this);
    }

    @Override
    public final void showPasswordError(@NonNull String password) {
        // With no peripheral, the input is ignored and no error is shown.
        PowerPeripheral peripheral = getViewModel().getPeripheral();
        if (peripheral == null) return;

        // The entry is compared with the guest password held on the peripheral object, so a wrong
        // entry only shows the error text and sends nothing.
        if (!password.equals(peripheral.getGuestPassword())) {
            binding.errorMessage.setVisibility(View.VISIBLE);
            return;
        }

        // INVISIBLE, unlike GONE, keeps the message's space, so the layout does not shift when the
        // error appears or disappears.
        binding.errorMessage.setVisibility(View.INVISIBLE);

        // The current guest flag decides the direction: on means close and off means open, each
        // with its own dialog text.
        if (peripheral.getGuestFlag()) {
            showLoadDialog(R.string.dialog_message_closing_guest_mode);
            peripheral.closeGuestValidity();
        } else {
            showLoadDialog(R.string.dialog_message_opening_guest_mode);
            peripheral.openGuestValidity();
        }
    }

    @NonNull
    @Override
    public final String getPasswordHint() {
        return getPermissionLabel(Permission.GUEST);
    }

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPasswordChanged(@NonNull PasswordChangedEvent event) {
        // Closes whatever load dialog is showing, such as the one opened in showPasswordError,
        // then passes R.id.action_next to restartLoader.
        dismissLoadDialog();
        restartLoader(R.id.action_next);
    }

    // endregion Events
}
