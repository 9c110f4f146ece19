/*
 * Shows a fixed instruction screen: two sketch images fetched through the cloud-storage helper,
 * two model labels set in bold, and a next button. The button's clicks go to a ViewClickListener
 * built with code 8 and this fragment. onCreateView checks that every required child exists, the
 * note text included, and keeps all but the note in the binding. onViewCreated fills them, and
 * onDestroyView drops the binding.
 */
package com.ralvivia.power.z44.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewModelFragment;
import app.ui.binding.TurnOnOffWhenUnavailableBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.CloudStorageImages;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.jvm.internal.Intrinsics;


public final class TurnOnOffWhenUnavailableFragment extends ViewModelFragment {
    public static final int DEFAULT_VALUE;

    public TurnOnOffWhenUnavailableBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflatedView = inflater.inflate(R.layout.fragment_initial_turn_on_off_generator_when_unavailable, container, false);
        // id follows the view being looked up. If sketchMap2 is missing, for example, the message
        // ends with its resource name.
        int id = R.id.modelText1;
        TextView modelText1 = (TextView) inflatedView.findViewById(R.id.modelText1);
        if (modelText1 != null) {
            id = R.id.modelText2;
            TextView modelText2 = (TextView) inflatedView.findViewById(R.id.modelText2);
            if (modelText2 != null) {
                id = R.id.nextButton;
                Button nextButton = (Button) inflatedView.findViewById(R.id.nextButton);
                if (nextButton != null) {
                    id = R.id.note;
                    // The note view only has to exist; it is not kept in the binding or changed
                    // later.
                    if ((TextView) inflatedView.findViewById(R.id.note) != null) {
                        id = R.id.sketchMap1;
                        ImageView sketchMap1 = (ImageView) inflatedView.findViewById(R.id.sketchMap1);
                        if (sketchMap1 != null) {
                            id = R.id.sketchMap2;
                            ImageView sketchMap2 = (ImageView) inflatedView.findViewById(R.id.sketchMap2);
                            if (sketchMap2 != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                ConstraintLayout root = (ConstraintLayout) inflatedView;
                                this.binding = new TurnOnOffWhenUnavailableBinding(root, modelText1, modelText2,
                                        nextButton, sketchMap1, sketchMap2);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Every use in onViewCreated goes through checkNotNull, which would throw if it ran
        // without a fresh binding.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TurnOnOffWhenUnavailableBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Click handling is given to ViewClickListener with code 8 and this fragment.
        binding.nextButton.setOnClickListener(new ViewClickListener(8, this));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ImageView sketchMap = binding.sketchMap1;
        Intrinsics.checkNotNullExpressionValue(sketchMap, "binding.sketchMap1");
        // Each sketch is a fixed CloudStorageImages constant, the same whatever generator is
        // connected.
        FirebaseCloudStorageHelperKt.setImage(sketchMap, CloudStorageImages.IMG_TURN_ON_SKETCH_EU2200);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        sketchMap = binding.sketchMap2;
        Intrinsics.checkNotNullExpressionValue(sketchMap, "binding.sketchMap2");
        FirebaseCloudStorageHelperKt.setImage(sketchMap, CloudStorageImages.IMG_TURN_ON_OFF_SKETCH_EM5000);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TextView modelText1 = binding.modelText1;
        Intrinsics.checkNotNullExpressionValue(modelText1, "binding.modelText1");
        // Both model labels get the bold font through UIHelperKt, one after the other.
        UIHelperKt.settingFontBold(modelText1);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TextView modelText2 = binding.modelText2;
        Intrinsics.checkNotNullExpressionValue(modelText2, "binding.modelText2");
        UIHelperKt.settingFontBold(modelText2);
    }
}
