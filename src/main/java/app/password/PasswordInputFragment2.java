/*
 * Abstract base for a password entry screen. onCreateView inflates the layout and requires six
 * child views, then builds an EnterPasswordBinding or throws with the first missing id.
 * onViewCreated puts the subclass's hint into the subhead, sets up the dealer button through a
 * helper, hides the error text on every edit and passes next-button clicks to a ViewClickListener
 * with code 21. The binding exists from onCreateView until onDestroyView, and subclasses provide
 * the hint and showPasswordError.
 */
package app.password;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.EnterPasswordBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.AppHelperKt;

import kotlin.jvm.internal.Intrinsics;


public abstract class PasswordInputFragment2 extends PeripheralFragment {
    public static final int DEFAULT_INDEX;
    public EnterPasswordBinding binding;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not held. The watcher and onViewCreated expect it to
        // be non-null while the view exists.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_setting_enter_password, container, false);
        // each required child is looked up in turn; the id of the first missing one ends up in the error
        int id = R.id.dealerButton;
        Button dealerButton = (Button) view.findViewById(R.id.dealerButton);
        if (dealerButton != null) {
            id = R.id.errorMessage;
            TextView errorMessage = (TextView) view.findViewById(R.id.errorMessage);
            if (errorMessage != null) {
                id = R.id.label_forget_password;
                // label_forget_password has to be present, but it is not kept in the binding.
                if ((TextView) view.findViewById(R.id.label_forget_password) != null) {
                    id = R.id.nextButton;
                    Button nextButton = (Button) view.findViewById(R.id.nextButton);
                    if (nextButton != null) {
                        id = R.id.password;
                        InputPasswordView passwordView = (InputPasswordView) view.findViewById(R.id.password);
                        if (passwordView != null) {
                            id = R.id.subhead_generator_name;
                            TextView subheadView = (TextView) view.findViewById(R.id.subhead_generator_name);
                            if (subheadView != null) {
                                // The inflated root is cast directly, so the layout's top-level
                                // view must be a ConstraintLayout.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new EnterPasswordBinding(dealerButton, nextButton, errorMessage, subheadView, root, passwordView);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Example: with dealerButton and errorMessage found but label_forget_password missing, id
        // holds R.id.label_forget_password, and getResourceName turns it into the full name shown
        // in the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Final, so subclasses keep this order: the base setup that loads the view model comes first,
     * then the hint, the watcher and the click handler.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        EnterPasswordBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Set after super.onViewCreated, so getPasswordHint can already use getViewModel.
        binding.subheadView.setText(getPasswordHint());
        Context context = requireContext();
        EnterPasswordBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        Button button = binding2.dealerButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.dealerButton");
        AppHelperKt.initDealerBtn(context, button);
        EnterPasswordBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.passwordView.getInputView().addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                EnterPasswordBinding binding4 = PasswordInputFragment2.this.binding;
                Intrinsics.checkNotNull(binding4);
                View view2 = binding4.errorMessage;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.errorMessage");
                // 4 is View.INVISIBLE, so any edit hides the error text but keeps its space in the
                // layout.
                view2.setVisibility(4);
            }
        });
        EnterPasswordBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ViewClickListener viewClickListener = new ViewClickListener(21, this);
        // Next-button clicks go to a ViewClickListener created with code 21 and this fragment.
        binding4.nextButton.setOnClickListener(viewClickListener);
    }

    /**
     * Left to subclasses for showing an error message. Nothing in this class calls it.
     */
    public abstract void showPasswordError(String error);

    /**
     * Text shown in the subhead once the view has been created.
     */
    public abstract String getPasswordHint();
}
