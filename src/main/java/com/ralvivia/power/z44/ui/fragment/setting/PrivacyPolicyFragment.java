/*
 * Displays the privacy policy layout as a static screen, with no binding, listeners or peripheral
 * logic of its own.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;

import app.password.PeripheralFragment;

public final class PrivacyPolicyFragment extends PeripheralFragment {

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_privacy_policy, container, false);
        if (view != null) {
            // The cast requires the layout root to be a FrameLayout, though the value is returned
            // as a plain View.
            return (FrameLayout) view;
        }

        // This is reached only if inflate returned null.
        throw new NullPointerException("rootView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // There is nothing extra to release, since this fragment holds no binding.
        super.onDestroyView();
    }
}
