/*
 * Shows the license text as a static scrolling page and does nothing with the peripheral.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;

import app.password.PeripheralFragment;

public final class LicenseFragment extends PeripheralFragment {

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_license, container, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout's root to be a ScrollView; any other root type throws
        // ClassCastException.
        return (ScrollView) rootView;
    }

    @Override
    public final void onDestroyView() {
        // This fragment holds nothing of its own to release, so only the superclass cleanup runs.
        super.onDestroyView();
    }
}
