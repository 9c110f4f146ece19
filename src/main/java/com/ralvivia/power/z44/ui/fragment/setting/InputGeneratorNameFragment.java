/*
 * Lets the user rename the generator. onCreateView inflates the layout and checks that the name
 * field, next button, note and input layout exist; the binding keeps the root, the field and the
 * button. onViewCreated fills the field from the peripheral and attaches the button's click
 * listener. The binding is valid only between onCreateView and onDestroyView.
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

import app.ui.binding.InputActionBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import app.ui.listeners.ViewClickListener;

import app.password.PeripheralFragment;


public final class InputGeneratorNameFragment extends PeripheralFragment {

    public static final int RESULT_NONE = 0;

    public InputActionBinding binding;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_input_generator_name, container, false);
        int id;

        missingId:
        {
            id = R.id.inputName;
            TextInputEditText inputEditText = view.findViewById(R.id.inputName);
            if (inputEditText == null) break missingId;

            id = R.id.nextButton;
            Button button = view.findViewById(R.id.nextButton);
            if (button == null) break missingId;

            id = R.id.note;
            TextView noteTextView = view.findViewById(R.id.note);
            if (noteTextView == null) break missingId;

            id = R.id.textInputLayout;
            TextInputLayout inputLayout = view.findViewById(R.id.textInputLayout);
            if (inputLayout == null) break missingId;

            // Only the field and the button are kept; note and textInputLayout are checked for
            // presence only.
            this.binding = new InputActionBinding((ConstraintLayout) view, inputEditText, button);
            return view;
        }

        // getResourceName turns the numeric id into its "package:type/entry" form for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views; binding must not be touched again until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PowerPeripheral peripheral = getViewModel().getPeripheral();
        // With no peripheral, the field keeps its layout defaults.
        if (peripheral != null) {
            // The current short name is prefilled so the user edits it rather than typing from
            // scratch.
            binding.inputEditText.setText(peripheral.getSimpleName());

            // The power profile's name is used as the hint, which shows whenever the field is
            // empty.
            String hint = peripheral.getPowerProfile().getName();
            binding.inputEditText.setHint(hint);
        }

        binding.button.setOnClickListener(new ViewClickListener(24, this));
    }
}
