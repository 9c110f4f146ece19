/*
 * First step of setting a child-lock password. Shows a password field under a heading that names
 * the generator and the child-lock mode, and gives the next button a shared click listener.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.SettingPasswordInputBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import app.ui.listeners.ViewClickListener;

import app.password.PeripheralFragment;

public final class LockModePasswordInputFragment extends PeripheralFragment {

    public static final int RESULT_NONE = 0;

    public SettingPasswordInputBinding binding;

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The generated binding inflates the layout, and its rootView is the view this fragment
        // shows.
        this.binding = SettingPasswordInputBinding.inflate(inflater, container);
        return binding.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views; binding stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The heading matches LockModePasswordConfirmFragment: the display name, or "" when the
        // peripheral or name is missing, followed by the child-lock label.
        String peripheralDisplayName = null;
        PowerPeripheral powerPeripheral = getViewModel().getPeripheral();
        if (powerPeripheral != null) {
            peripheralDisplayName = powerPeripheral.getDisplayName();
        }
        if (peripheralDisplayName == null) {
            peripheralDisplayName = "";
        }

        String unlockModeString = ResourceHelperKt.stringRes(R.string.unlock_mode_child_lock);

        String headLine = ResourceHelperKt.stringRes(R.string.label_input_password, peripheralDisplayName, unlockModeString);

        binding.subheadView.setText(headLine);

        binding.nextButton.setOnClickListener(new ViewClickListener(25, this));
    }
}
