/*
 * Shows the password entry step of a generator setting flow and picks its content from the shared
 * view model's setting type. In SWITCH_GUEST_MODE the subhead shows the guest permission label and
 * the password-setting note is overwritten. In every other mode a warning message event is posted
 * once the medium animation time has passed. The binding is created in onCreateView, read in
 * onViewCreated and cleared in onDestroyView, so it is non-null only between those callbacks.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.config.MessageProfile;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import app.ui.binding.SettingPasswordInputBinding;

import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.event.MessageEvent;

import app.password.PeripheralFragment;

import com.ralvivia.power.z44.viewmodel.SettingType;

public final class PasswordInputFragment extends PeripheralFragment {

    @Nullable
    public SettingPasswordInputBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through the binding gives typed access to the subhead and next button that
        // onViewCreated uses.
        binding = SettingPasswordInputBinding.inflate(inflater, container);
        return binding.rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Permission label
        if (getViewModel().settingType == SettingType.SWITCH_GUEST_MODE) {
            SettingPasswordInputBinding binding = this.binding;
            // onCreateView assigns the binding before onViewCreated runs, and this assert relies
            // on that order.
            assert binding != null;
            binding.subheadView.setText(getPermissionLabel(Permission.GUEST));
        }

        // Button binding
        SettingPasswordInputBinding binding1 = this.binding;
        assert binding1 != null;
        // Click handling for the next button lives in ViewClickListener, which receives this
        // fragment and the fixed value 26.
        binding1.nextButton.setOnClickListener(new ViewClickListener(26, this));

        // Note
        if (getViewModel().settingType == SettingType.SWITCH_GUEST_MODE) {
            // The note is looked up on the root view, not through the binding.
            TextView textView = view.findViewById(R.id.note_password_setting);
            String str = "";
            textView.setText(str);
        }

        // Warning message once the animation time has passed
        if (getViewModel().settingType != SettingType.SWITCH_GUEST_MODE) {
            // The runnable runs on the app-wide handler after delay milliseconds. It uses only the
            // view model and string resources, never the binding.
            Handler handler = HondaPowerAppKt.getGlobalHandler();
            long delay = ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime);
            handler.postDelayed(() -> {
                // Message
                int id = (int) (Math.random() * 1000);
                // This is read when the runnable fires, so it reflects the view model's peripheral
                // after the delay, not at view creation.
                PowerPeripheral peripheral = getViewModel().peripheral;
                MessageProfile profile = new MessageProfile();
                // The message is posted at warning level and offers only a dismiss option.
                profile.setErrorType(MessageProfile.ErrorType.WARNING);
                profile.setOptionType(MessageProfile.OptionType.DISMISS);
                MessageEvent event = new MessageEvent(
                        id,
                        peripheral,
                        profile,
                        ResourceHelperKt.stringRes(R.string.message_change_password_warning_title),
                        ResourceHelperKt.stringRes(R.string.message_change_password_warning_content),
                        null, null);
                EventHelperKt.postEvent(event);
            }, delay);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field releases the view hierarchy, since the fragment instance can outlive
        // its view.
        this.binding = null;
    }

    /** default code */
    public static final int defaultCode = 0;
}
