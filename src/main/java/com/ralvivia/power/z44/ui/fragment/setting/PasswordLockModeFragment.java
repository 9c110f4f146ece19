/*
 * Presents a single switch for the peripheral's password lock mode. onCreateView inflates the
 * layout by hand and checks that the note, subhead and switch exist, keeping only the root and the
 * switch in a SwitchBinding. onViewCreated copies the peripheral's current lock mode into the
 * switch and only then attaches a CheckChangeListener. Because of that order, the initial
 * setChecked call reaches no listener set by this fragment.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import app.ui.binding.SwitchBinding;

import app.password.PeripheralFragment;


import widgets.CheckChangeListener;

public final class PasswordLockModeFragment extends PeripheralFragment {

    @Nullable
    public SwitchBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_password_lock_mode, container, false);

        // id always holds the view being looked up, so on failure the exception names the first
        // missing one. For example, with note present but subhead absent, id ends as
        // subhead_generator_name.
        int id = R.id.note;
        TextView note = (TextView) view.findViewById(id);
        if (note != null) {
            id = R.id.subhead_generator_name;
            TextView subhead = (TextView) view.findViewById(id);
            if (subhead != null) {
                id = R.id.switchButton;
                SwitchMaterial switchButton = (SwitchMaterial) view.findViewById(id);
                if (switchButton != null) {
                    // The layout root must be a ScrollView or this cast throws ClassCastException.
                    // The note and subhead are checked for presence only and are not kept.
                    this.binding = new SwitchBinding((ScrollView) view, switchButton);
                    return view;
                }
            }
        }

        // getResourceName turns the failing id into its resource name for the exception message.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Switch state
        PowerPeripheral peripheral = getViewModel().peripheral;
        // With no peripheral, the switch keeps the layout's default state.
        if (peripheral != null) {
            SwitchBinding binding = this.binding;
            assert binding != null;
            binding.switchView.setChecked(peripheral.getPasswordLockMode());
        }

        // Listener
        SwitchBinding binding = this.binding;
        assert binding != null;
        // The listener receives the fixed value 2 and this fragment.
        binding.switchView.setOnCheckedChangeListener(new CheckChangeListener(2, this));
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
