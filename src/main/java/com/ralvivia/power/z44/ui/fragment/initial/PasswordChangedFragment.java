/*
 * Shows the password-changed confirmation screen and wires its two buttons to a
 * PasswordChangedClickListener, which tells them apart by selector 0 or 1. onCreateView checks the
 * view for a guideline, next button, note and send-password button. Only the root and the two
 * buttons are kept in the ButtonPairBinding, which lives from onCreateView to onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.binding.ButtonPairBinding;
import app.ui.PasswordChangedClickListener;
import app.ui.ViewModelFragment;

import com.ralvivia.power.z44.R;

import kotlin.jvm.internal.Intrinsics;


public final class PasswordChangedFragment extends ViewModelFragment {
    public static final int INITIAL_VALUE;

    /**
     * Non-null only between onCreateView and onDestroyView, and every use checks it with
     * checkNotNull.
     */
    public ButtonPairBinding binding;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_initial_password_changed, viewGroup, false);
        // The guideline and the note are looked up only to confirm they exist. i records the ID
        // under test, so the exception below can name the missing view.
        int i = R.id.guideline;
        if ((Guideline) inflate.findViewById(R.id.guideline) != null) {
            i = R.id.nextButton;
            Button button = (Button) inflate.findViewById(R.id.nextButton);
            if (button != null) {
                i = R.id.note;
                TextView textView = (TextView) inflate.findViewById(R.id.note);
                if (textView != null) {
                    i = R.id.sendPassword;
                    Button button2 = (Button) inflate.findViewById(R.id.sendPassword);
                    if (button2 != null) {
                        ConstraintLayout layout = (ConstraintLayout) inflate;
                        // The next button is passed before the send-password button, and the root
                        // is the inflated ConstraintLayout itself.
                        this.binding = new ButtonPairBinding(layout, button, button2);
                        return layout;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ButtonPairBinding buttonPairBinding = this.binding;
        Intrinsics.checkNotNull(buttonPairBinding);
        // The second button gets selector 0 and the first gets selector 1. Both listeners keep
        // this fragment as their target.
        buttonPairBinding.secondButton.setOnClickListener(new PasswordChangedClickListener(this, 0));
        ButtonPairBinding buttonPairBinding2 = this.binding;
        Intrinsics.checkNotNull(buttonPairBinding2);
        buttonPairBinding2.firstButton.setOnClickListener(new PasswordChangedClickListener(this, 1));
    }
}
