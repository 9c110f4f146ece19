/*
 * Shows the engine-start confirmation screen. onCreateView inflates the layout, checks that every
 * required child view exists and wraps the ones it keeps in a SlideBinding. onViewCreated then
 * wires that binding: the cancel button gets a ViewClickListener, a helper sets up the owner's
 * manual button and the sketch image is loaded. Sliding the slide button to its end runs
 * SlideEndAction, which passes the action_confirm_ok id to the base class's restartLoader. The
 * binding exists only between onCreateView and onDestroyView, so onViewCreated depends on
 * onCreateView having succeeded.
 */
package com.ralvivia.power.z44.ui.fragment.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SlideBinding;
import app.ui.listeners.ViewClickListener;
import app.base.BaseFragment;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.SlideButton;
import com.ralvivia.power.z44.utils.AppHelperKt;
import com.ralvivia.power.z44.utils.CloudStorageImages;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class EngineStartConfirmFragment extends BaseFragment {

    public static final int ZERO_INDEX = 0;

    /**
     * Set by onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; onViewCreated dereferences it without a check.
     */
    public SlideBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_engine_start_confirm, container, false);
        // id tracks the view being looked up, for the error message
        int id = R.id.cancelButton;
        // The checks stop at the first missing view, so the exception below names that one;
        // guideButton and note are only checked for presence and are not kept.
        Button cancelButton = (Button)view.findViewById(id);
        if (cancelButton != null) {
            id = R.id.guideButton;
            if (((LinearLayout)view.findViewById(id)) != null) {
                id = R.id.note;
                if (((TextView)view.findViewById(id)) != null) {
                    id = R.id.ownerManualButton;
                    Button ownerManualButton = (Button)view.findViewById(id);
                    if (ownerManualButton != null) {
                        id = R.id.sketch;
                        ImageView sketch = (ImageView)view.findViewById(id);
                        if (sketch != null) {
                            id = R.id.slideButton;
                            SlideButton slideButton = (SlideButton)view.findViewById(id);
                            if (slideButton != null) {
                                // The root is cast to ConstraintLayout, so any other root element
                                // in the layout throws ClassCastException here.
                                binding = new SlideBinding((ConstraintLayout) view, cancelButton, ownerManualButton, sketch, slideButton);
                                return (ConstraintLayout) view;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some findViewById returned null; getResourceName turns the saved id
        // into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment, which can outlive its view, stops holding the
        // destroyed views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        binding.slideButton.setOnSlideEnd(new SlideEndAction());
        binding.firstButton.setOnClickListener(new ViewClickListener(5, this));
        Button cancelButton = binding.firstButton;
        Intrinsics.checkNotNullExpressionValue(cancelButton, "binding.cancelButton");
        UIHelperKt.settingFontBold(cancelButton);
        AppHelperKt.initManualBtn(requireContext(), binding.secondButton);
        ImageView sketch = binding.icon;
        Intrinsics.checkNotNullExpressionValue(sketch, "binding.sketch");
        FirebaseCloudStorageHelperKt.setImage(sketch, CloudStorageImages.IMG_ENGINE_START_CONFIRM);
    }

    // Confirms the engine start once the slider reaches its end
    public final class SlideEndAction extends Lambda implements Function1 {
        SlideEndAction() {
            // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            // The argument is only null-checked; the action taken does not depend on which view
            // slid.
            Intrinsics.checkNotNullParameter((View) p1, "it");
            restartLoader(R.id.action_confirm_ok);
            return Unit.INSTANCE;
        }
    }
}
