/*
 * Collects the confirmation password and moves on once the event bus reports PasswordChangedEvent.
 * The fragment subscribes in onViewCreated and drops the subscription in onBeforeLoad and
 * onDestroyView, so the event is only handled while this step is showing. The next button is
 * handled by ViewClickListener with code 14. When the event arrives, the loading dialog is closed
 * and navigation restarts with action_next, and any edit to the password hides the error label.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.LabelPasswordBinding;
import com.ralvivia.power.z44.event.PasswordChangedEvent;
import app.ui.ViewModelFragment;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.EventHelperKt;

import kotlin.jvm.internal.Intrinsics;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PasswordConfirmFragment extends ViewModelFragment {
    public static final int INITIAL_VALUE;
    /**
     * Holds the root, error label, next button and password view from onCreateView until
     * onDestroyView.
     */
    public LabelPasswordBinding binding;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_initial_password_confirm, viewGroup, false);
        int i = R.id.errorMessage;
        TextView textView = (TextView) inflate.findViewById(R.id.errorMessage);
        if (textView != null) {
            // The label only has to exist. It is not passed into the binding.
            i = R.id.label;
            TextView textView2 = (TextView) inflate.findViewById(R.id.label);
            if (textView2 != null) {
                i = R.id.nextButton;
                Button button = (Button) inflate.findViewById(R.id.nextButton);
                if (button != null) {
                    i = R.id.password;
                    InputPasswordView inputPasswordView = (InputPasswordView) inflate.findViewById(R.id.password);
                    if (inputPasswordView != null) {
                        ConstraintLayout layout = (ConstraintLayout) inflate;
                        this.binding = new LabelPasswordBinding(layout, textView, button, inputPasswordView);
                        return layout;
                    }
                }
            }
        }
        // Reached only when a required child is missing, with the message naming the ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // The bus subscription is dropped here as well as in onBeforeLoad.
        EventHelperKt.unregisterSubscriber(this);
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        EventHelperKt.registerSubscriber(this);
        LabelPasswordBinding labelPasswordBinding = this.binding;
        Intrinsics.checkNotNull(labelPasswordBinding);
        labelPasswordBinding.actionButton.setOnClickListener(new ViewClickListener(14, this));
        LabelPasswordBinding labelPasswordBinding2 = this.binding;
        Intrinsics.checkNotNull(labelPasswordBinding2);
        labelPasswordBinding2.passwordInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {}

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                LabelPasswordBinding labelPasswordBinding = PasswordConfirmFragment.this.binding;
                Intrinsics.checkNotNull(labelPasswordBinding);
                // The binding's labelView is the errorMessage TextView passed at construction, so
                // any edit hides the error.
                View errorMessage = labelPasswordBinding.labelView;
                Intrinsics.checkNotNullExpressionValue(errorMessage, "binding.errorMessage");
                errorMessage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public final void onBeforeLoad() {
        // Base-class loader hook. Unsubscribing here means no further PasswordChangedEvent is
        // handled once it has run.
        EventHelperKt.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPasswordChanged(PasswordChangedEvent passwordChangedEvent) {
        Intrinsics.checkNotNullParameter(passwordChangedEvent, "event");
        // Closes the loading dialog before moving to the next step.
        dismissLoadDialog();
        restartLoader(R.id.action_next);
    }
}
