/*
 * Offers a confirm button and, when the current peripheral is reachable, a button leading to
 * password setting. onCreateView verifies five views and keeps the root with the two buttons.
 * onViewCreated wires both buttons to PasswordResetClickListener, told apart by the codes 0 and 1.
 * The second button's visibility is decided once, from the peripheral and the view model's
 * connection status at view creation, and nothing here updates it afterwards.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import app.ui.binding.ActionButtonsBinding;

import app.password.PasswordResetClickListener;
import app.password.PeripheralFragment;


public final class PasswordResetFragment extends PeripheralFragment {

    @Nullable
    public ActionButtonsBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_password_reset, container, false);

        // id tracks the current lookup so that the exception names the first missing view.
        // newPassword, note and subhead are only checked for presence, not kept.
        int id = R.id.confirmButton;
        Button confirmButton = (Button) view.findViewById(id);
        if (confirmButton != null) {
            id = R.id.newPassword;
            TextView newPassword = (TextView) view.findViewById(id);
            if (newPassword != null) {
                id = R.id.note;
                TextView note = (TextView) view.findViewById(id);
                if (note != null) {
                    id = R.id.passwordSetting;
                    Button passwordSettingButton = (Button) view.findViewById(id);
                    if (passwordSettingButton != null) {
                        id = R.id.subhead_generator_name;
                        TextView subhead = (TextView) view.findViewById(id);
                        if (subhead != null) {
                            // In the binding, firstButton holds the confirm button and
                            // secondButton holds the password-setting button, and onViewCreated
                            // reads them under those names. The root must be a ConstraintLayout.
                            this.binding = new ActionButtonsBinding(
                                    (ConstraintLayout) view, confirmButton, passwordSettingButton);
                            return view;
                        }
                    }
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionButtonsBinding binding1 = this.binding;
        assert binding1 != null;

        // 確認ボタン
        Button confirmButton = binding1.firstButton;
        // The confirm button passes code 0 to the shared listener class; the password-setting
        // button passes 1.
        confirmButton.setOnClickListener(new PasswordResetClickListener(this, 0));

        // 暗証番号設定ボタンの表示非表示
        PowerPeripheral peripheral = getViewModel().peripheral;
        Button passwordSettingButton = binding1.secondButton;
        // All four conditions must hold for VISIBLE. The null check comes first, so hasBound and
        // isAlive are never handed null. For example, a bound, alive peripheral whose status is
        // anything other than CONNECTING leaves the button GONE. The click listener is attached
        // either way, but a GONE view cannot be tapped.
        passwordSettingButton.setVisibility(
                peripheral != null
                        && PeripheralManager.INSTANCE.hasBound(peripheral)
                        && getViewModel().connectStatus == ConnectStatus.CONNECTING
                        && peripheral.isAlive()
                        ? View.VISIBLE : View.GONE);

        // 暗証番号設定ボタン
        passwordSettingButton.setOnClickListener(new PasswordResetClickListener(this, 1));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** default code */
    public static final int defaultCode = 0;
}
