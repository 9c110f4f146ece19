/*
 * Lets the user choose between amps and volt-amperes as the display unit, stored in the app-wide
 * user profile. onViewCreated checks the radio button matching the saved unit and then registers
 * this fragment as the group's listener. onCheckedChanged writes the chosen unit back and saves
 * the profile.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.UserProfile;

import app.ui.binding.RadioGroupBinding;

import app.password.PeripheralFragment;


public final class SelectDisplayUnitFragment extends PeripheralFragment implements RadioGroup.OnCheckedChangeListener {

    @Nullable
    public RadioGroupBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_select_display_unit, container, false);

        int id = R.id.radioGroup;
        RadioGroup radioGroup = (RadioGroup) view.findViewById(id);
        if (radioGroup != null) {
            id = R.id.unitAmp;
            RadioButton unitAmp = (RadioButton) view.findViewById(id);
            if (unitAmp != null) {
                id = R.id.unitVa;
                RadioButton unitVa = (RadioButton) view.findViewById(id);
                if (unitVa != null) {
                    // unitAmp and unitVa are checked for presence only. The binding keeps the
                    // group and the root, which must be a LinearLayout.
                    this.binding = new RadioGroupBinding((LinearLayout) view, radioGroup);
                    return view;
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 表示単位のCheck
        if (HondaPowerAppKt.getUserProfile().getDisplayUnit() == UserProfile.DisplayUnit.VA) {
            // If the saved unit is neither VA nor AMP, no button is checked.
            RadioGroupBinding binding1 = this.binding;
            assert binding1 != null;
            binding1.radioGroup.check(R.id.unitVa);
        } else if (HondaPowerAppKt.getUserProfile().getDisplayUnit() == UserProfile.DisplayUnit.AMP) {
            RadioGroupBinding binding1 = this.binding;
            assert binding1 != null;
            binding1.radioGroup.check(R.id.unitAmp);
        }

        // ボタン押下
        RadioGroupBinding binding2 = this.binding;
        assert binding2 != null;
        // The listener is attached after the initial check, so restoring the saved unit does not
        // call onCheckedChanged or save the profile again.
        binding2.radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave the unit unchanged. RadioGroup reports -1 when the
        // selection is cleared.
        switch (checkedId) {
            default:
                break;
            case R.id.unitAmp:
                HondaPowerAppKt.getUserProfile().setDisplayUnit(UserProfile.DisplayUnit.AMP);
                break;
            case R.id.unitVa:
                HondaPowerAppKt.getUserProfile().setDisplayUnit(UserProfile.DisplayUnit.VA);
                break;
        }

        // The profile is saved after every callback, even when no case matched.
        HondaPowerAppKt.saveUserProfile();
    }
}
