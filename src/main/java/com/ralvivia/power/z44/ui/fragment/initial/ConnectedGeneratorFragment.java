/*
 * Shows the generator that is now connected, taken from the view model's selected peripheral, and
 * offers two buttons: next and password setting. onCreateView checks each required view in turn
 * and builds the binding. onViewCreated fills the item from the peripheral's profile and wires
 * both buttons to one listener type that is told apart by an index. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.jvm.internal.Intrinsics;


import app.ui.binding.GeneratorItemBinding;
import app.ui.binding.ItemButtonsBinding;

import app.ui.ViewModelFragment;
import app.ui.ConnectedGeneratorClickListener;

public final class ConnectedGeneratorFragment extends ViewModelFragment {
    /**
     * Null outside onCreateView to onDestroyView; every use in onViewCreated goes through
     * checkNotNull.
     */
    public ItemButtonsBinding binding;
    public static final int DEFAULT_STATE;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_initial_connected_generator,
                container, false);
        // missingId follows each lookup, so the exception names the first view not found; if
        // passwordSetting is absent, for example, R.id.passwordSetting is reported.
        int missingId = R.id.generatorItem;
        View itemView = view.findViewById(R.id.generatorItem);
        if(itemView != null) {
            // The nested generator item is bound from its own root view, and its fields are what
            // itemBinding.item exposes later.
            GeneratorItemBinding generatorItemBinding = GeneratorItemBinding.bind(itemView);
            missingId = R.id.nextButton;
            Button nextButton = (Button)view.findViewById(R.id.nextButton);
            if(nextButton != null) {
                missingId = R.id.note;
                // The note view is only checked for presence and is not kept in the binding.
                if(((TextView)view.findViewById(R.id.note)) != null) {
                    missingId = R.id.passwordSetting;
                    Button passwordSettingButton = (Button)view.findViewById(R.id.passwordSetting);
                    if(passwordSettingButton != null) {
                        this.binding = new ItemButtonsBinding(((ConstraintLayout)view), generatorItemBinding,
                                nextButton, passwordSettingButton);
                        return (ConstraintLayout)view;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here keeps the destroyed view hierarchy from being held by the
        // fragment.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        PowerPeripheral selectedPeripheral = this.getViewModel().peripheral;
        // When there is no peripheral or no profile, the item keeps its layout defaults but the
        // buttons are still wired.
        if(selectedPeripheral != null) {
            PowerProfile powerProfile = selectedPeripheral.getPowerProfile();
            if(powerProfile != null) {
                ((TextView)view.findViewById(R.id.generatorName)).setText(powerProfile.getName());
                ((ImageView)view.findViewById(R.id.generatorIcon)).setImageResource(powerProfile.getIconResource());
                ((TextView)view.findViewById(R.id.generatorDescription)).setText(R.string.unlock_mode_owner);
                ((ImageView)view.findViewById(R.id.generatorBleIcon)).setImageLevel(2);
            }
        }
        ItemButtonsBinding nextButtonBinding = this.binding;
        Intrinsics.checkNotNull(nextButtonBinding);
        // firstButton is the next button; the index 0 or 1 is what lets one listener class serve
        // both buttons.
        nextButtonBinding.firstButton.setOnClickListener(new ConnectedGeneratorClickListener(this,
                0));
        ItemButtonsBinding passwordButtonBinding = this.binding;
        Intrinsics.checkNotNull(passwordButtonBinding);
        passwordButtonBinding.secondButton.setOnClickListener(new ConnectedGeneratorClickListener(
                this, 1));
        ItemButtonsBinding itemBinding = this.binding;
        Intrinsics.checkNotNull(itemBinding);
        TextView nameView = itemBinding.item.name;
        Intrinsics.checkNotNullExpressionValue(nameView, "binding.generatorItem.generatorName");
        // The bold font is applied to the name view from the binding, the same item whose text was
        // set above.
        UIHelperKt.settingFontBold(nameView);
    }

    static {
        DEFAULT_STATE = 0;
    }
}
