/*
 * Lets the user choose a dark or light theme with a radio group. onCreateView inflates the layout,
 * checks that both radio buttons exist and wraps the root in a binding. onViewCreated then checks
 * the button that matches the stored theme mode, and only after that attaches a
 * ChangeThemeListener that receives this fragment. The binding is valid from onCreateView until
 * onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.RadioGroupPairBinding;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.ThemeMode;

import app.password.ChangeThemeListener;
import app.password.PeripheralFragment;


public final class ChangeThemeFragment extends PeripheralFragment {

    public static final int RESULT_NONE = 0;

    public RadioGroupPairBinding binding;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_change_theme, container, false);
        int id;

        // The labeled block is left through break as soon as a lookup fails. At that point id
        // still holds the missing view's id, so the code after the block can name it in the
        // exception.
        missingId:
        {
            id = R.id.darkTheme;

            RadioButton darkTheme = view.findViewById(R.id.darkTheme);
            if (darkTheme == null) break missingId;

            id = R.id.lightTheme;
            RadioButton lightTheme = view.findViewById(R.id.lightTheme);
            if (lightTheme == null) break missingId;

            // Both arguments are the inflated root cast to RadioGroup, so a root of any other type
            // throws ClassCastException here. The two radio buttons are only checked for presence,
            // not kept.
            this.binding = new RadioGroupPairBinding((RadioGroup) view, (RadioGroup) view);
            return view;
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from keeping the destroyed views reachable;
        // binding stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
        // DARK selects darkTheme; every other value falls to lightTheme, including null, because
        // the comparison uses ==.
        int radioId = themeMode == ThemeMode.DARK ? R.id.darkTheme : R.id.lightTheme;
        binding.radioGroup.check(radioId);

        // The listener is attached after check(), so the initial selection is not reported to it.
        binding.radioGroup.setOnCheckedChangeListener(new ChangeThemeListener(this));
    }
}
