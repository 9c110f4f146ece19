/*
 * Shown after a password change and offers two buttons. onCreateView checks that five views exist
 * and keeps the root and the two buttons in the binding. onViewCreated gives each button a
 * PasswordChangedClickListener, told apart by an int.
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
import androidx.constraintlayout.widget.Guideline;

import app.ui.binding.TwoButtonLayoutBinding;

import com.ralvivia.power.z44.R;

import app.password.PasswordChangedClickListener;
import app.password.PeripheralFragment;


public final class PasswordChangedFragment extends PeripheralFragment {

    public static final int RESULT_NONE = 0;

    public TwoButtonLayoutBinding binding;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_password_changed, container, false);
        int id;

        // Each lookup sets id first, so a failed lookup reports exactly which view is missing.
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = view.findViewById(R.id.guideline);
            if (guideline == null) break missingId;

            id = R.id.nextButton;
            Button button = view.findViewById(R.id.nextButton);
            if (button == null) break missingId;

            id = R.id.note;
            TextView noteTextView = view.findViewById(R.id.note);
            if (noteTextView == null) break missingId;

            id = R.id.sendPassword;
            Button sendPasswordButton = view.findViewById(R.id.sendPassword);
            if (sendPasswordButton == null) break missingId;

            id = R.id.subhead_generator_name;
            TextView subTitle = view.findViewById(R.id.subhead_generator_name);
            if (subTitle == null) break missingId;

            // guideline, note and the subhead are only checked for presence; the next button and
            // the send-password button are kept.
            this.binding = new TwoButtonLayoutBinding((ConstraintLayout) view, button, sendPasswordButton);
            return view;
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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

        // Both buttons use the same listener class and are distinguished by the int: 0 for
        // secondButton and 1 for firstButton.
        binding.secondButton.setOnClickListener(new PasswordChangedClickListener(this, 0));

        binding.firstButton.setOnClickListener(new PasswordChangedClickListener(this, 1));
    }

}
