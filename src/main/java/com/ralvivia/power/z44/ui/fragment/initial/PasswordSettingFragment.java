/*
 * Shows the password-setting step and, shortly after the view is created, posts a change-password
 * warning through the event bus. The next button is handled by ViewClickListener with code 15. The
 * delayed warning runs on the app's global handler, so onDestroyView removes it if it has not
 * fired yet. The binding keeps only the root, the button and the password view.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ButtonPasswordBinding;
import com.ralvivia.power.z44.event.MessageEvent;
import app.ui.ViewModelFragment;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.config.MessageProfile;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;


public final class PasswordSettingFragment extends ViewModelFragment {
    public static final int INITIAL_VALUE;

    public ButtonPasswordBinding binding;

    /**
     * Pending warning callback, set in onViewCreated. Leaving the screen before the delay ends
     * cancels the message through onDestroyView.
     */
    private Runnable warningTask;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_initial_password_setting, viewGroup, false);
        int i = R.id.label;
        // The label only has to exist. It is not kept in the binding.
        if (((TextView) inflate.findViewById(R.id.label)) != null) {
            i = R.id.nextButton;
            Button button = (Button) inflate.findViewById(R.id.nextButton);
            if (button != null) {
                i = R.id.password;
                InputPasswordView inputPasswordView = (InputPasswordView) inflate.findViewById(R.id.password);
                if (inputPasswordView != null) {
                    ConstraintLayout layout = (ConstraintLayout) inflate;
                    this.binding = new ButtonPasswordBinding(layout, button, inputPasswordView);
                    return layout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // removeCallbacks drops the warning if it is still queued. After it has run, the call
        // changes nothing.
        if (this.warningTask != null) {
            HondaPowerAppKt.getGlobalHandler().removeCallbacks(this.warningTask);
            this.warningTask = null;
        }
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ButtonPasswordBinding buttonPasswordBinding = this.binding;
        Intrinsics.checkNotNull(buttonPasswordBinding);
        buttonPasswordBinding.button.setOnClickListener(new ViewClickListener(15, this));
        // Show the change-password warning after a short delay
        this.warningTask = new Runnable() {
            @Override
            public final void run() {
                // Message id falls in 0..999 because Math.random() is below 1. For example, 0.4567
                // * 1000 = 456.7, which truncates to 456.
                int id = (int) (Math.random() * 1000);
                PowerPeripheral peripheral = PasswordSettingFragment.this.getViewModel().peripheral;
                // Throws if the view model has no peripheral when the delay ends.
                Intrinsics.checkNotNull(peripheral);
                MessageProfile profile = new MessageProfile();
                // Warning type that offers only a dismiss option.
                profile.setErrorType(MessageProfile.ErrorType.WARNING);
                profile.setOptionType(MessageProfile.OptionType.DISMISS);
                String title = ResourceHelperKt.stringRes(R.string.message_change_password_warning_title);
                String content = ResourceHelperKt.stringRes(R.string.message_change_password_warning_content);
                EventHelperKt.postEvent(new MessageEvent(id, peripheral, profile, title, content, null, null));
            }
        };
        // The delay in milliseconds comes from the config_mediumAnimTime integer resource.
        HondaPowerAppKt.getGlobalHandler().postDelayed(this.warningTask, ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    }
}
