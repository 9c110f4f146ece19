/*
 * Abstract base for a screen where a password is entered again. onCreateView asks the subclass for
 * the initial password from the fragment arguments, inflates the layout and builds a
 * PasswordBinding from five child views. onViewCreated then subscribes the fragment to events,
 * wires the button to a ViewClickListener with code 22 and hides the error text on every edit. The
 * subscription is dropped in onDestroyView and in onBeforeLoad, and the binding is cleared once
 * the view is destroyed. Subclasses supply the initial password and onConfirmed.
 */
package app.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PasswordBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.EventHelperKt;

import kotlin.jvm.internal.Intrinsics;


public abstract class PasswordConfirmFragment2 extends PeripheralFragment {
    public static final int DEFAULT_INDEX;
    public PasswordBinding binding;
    /**
     * Set in onCreateView from getInitialPassword and read through getInputPassword.
     */
    public String inputPassword;

    static {
        DEFAULT_INDEX = 0;
    }

    public String getInputPassword() {
        String str = this.inputPassword;
        if (str == null) {
            // Reading it before onCreateView has run throws UninitializedPropertyAccessException.
            // The throw null after that call is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
            throw null;
        }
        return str;
    }

    public abstract void onConfirmed();

    /**
     * Receives getArguments(), which is null when the fragment has no arguments. A null return
     * makes onCreateView throw before inflating.
     */
    public abstract String getInitialPassword(Bundle args);

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here as well as in onBeforeLoad keeps the fragment from staying subscribed
        // after its view is gone.
        EventHelperKt.unregisterSubscriber(this);
        // Releases the views. After this, every non-null check on the binding fails until
        // onCreateView runs again.
        binding = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        String password = getInitialPassword(getArguments());
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.inputPassword = password;
        View view = inflater.inflate(R.layout.fragment_setting_password_confirm, container, false);
        // each required child is looked up in turn; the id of the first missing one ends up in the error
        int id = R.id.errorMessage;
        TextView errorMessage = (TextView) view.findViewById(R.id.errorMessage);
        if (errorMessage != null) {
            id = R.id.label;
            if ((TextView) view.findViewById(R.id.label) != null) {
                id = R.id.nextButton;
                Button button = (Button) view.findViewById(R.id.nextButton);
                if (button != null) {
                    id = R.id.password;
                    InputPasswordView passwordView = (InputPasswordView) view.findViewById(R.id.password);
                    if (passwordView != null) {
                        id = R.id.subhead_generator_name;
                        TextView subheadView = (TextView) view.findViewById(R.id.subhead_generator_name);
                        if (subheadView != null) {
                            // The inflated root itself is cast, so the layout's top-level view
                            // must be a ConstraintLayout.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new PasswordBinding(button, errorMessage, subheadView, root, passwordView);
                            return root;
                        }
                    }
                }
            }
        }
        // Example: if errorMessage and label are found but nextButton is missing, id was last set
        // to R.id.nextButton, and the message ends with that id's full resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which loads the shared view model. It is undone in
        // onDestroyView or onBeforeLoad.
        EventHelperKt.registerSubscriber(this);
        PasswordBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ViewClickListener viewClickListener = new ViewClickListener(22, this);
        binding.button.setOnClickListener(viewClickListener);
        PasswordBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.passwordView.getInputView().addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                PasswordBinding binding3 = PasswordConfirmFragment2.this.binding;
                Intrinsics.checkNotNull(binding3);
                View errorView = binding3.titleView;
                Intrinsics.checkNotNullExpressionValue(errorView, "binding.errorMessage");
                // 4 is View.INVISIBLE. Any edit hides the view while keeping its space, so the
                // layout does not shift.
                errorView.setVisibility(4);
            }
        });
    }

    @Override
    public final void onBeforeLoad() {
        // Drops the event subscription before the load as well. onViewCreated subscribes again if
        // the view is rebuilt.
        EventHelperKt.unregisterSubscriber(this);
    }
}
