/*
 * Shows the engine-stop confirmation screen for the peripheral held by the host activity. The
 * number of turn-off sketch resources in the peripheral's power profile picks one of two layouts.
 * onCreateView stores the peripheral in a field, inflates the matching layout and fills either
 * buttonImageBinding or twoImageButtonBinding. onViewCreated then loads the sketches into
 * whichever binding exists, swaps the note text for one generator model, increments a stored
 * counter, shows a review prompt when the counter reaches three and attaches a
 * StopConfirmClickListener to the confirm button.
 */
package com.ralvivia.power.z44.ui.fragment.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.dialog.ConfirmMessageDialog;
import app.ui.binding.ButtonImageBinding;
import app.ui.binding.TwoImageButtonBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.CloudStorageImages;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;


import listeners.StopConfirmClickListener;

import app.control.ControlPeripheralHolder;

public final class EngineStopConfirmFragment extends BaseFragment {

    public static final int ZERO_INDEX = 0;

    public ButtonImageBinding buttonImageBinding;

    public ControlPeripheralHolder controlPeripheralHolder;

    public PowerPeripheral peripheral;

    public TwoImageButtonBinding twoImageButtonBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host activity implements ControlPeripheralHolder.
        controlPeripheralHolder = (ControlPeripheralHolder)
                requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        int id;

        // Stored so onViewCreated works with the same peripheral that chose the layout.
        peripheral = controlPeripheralHolder.getPeripheral();
        // One turn-off sketch uses the single image layout, otherwise two images are shown
        if (peripheral == null || peripheral.getPowerProfile().getTurnOffSketchResource().length == 1) {

            View view = inflater.inflate(R.layout.fragment_engine_stop_confirm_1, container, false);
            // id always holds the view being checked, so the exception below names the first one
            // missing; note is only checked, not kept.
            id = R.id.confirmButton;
            Button confirmButton = (Button) view.findViewById(id);
            if (confirmButton != null) {
                id = R.id.note;
                if (((TextView) view.findViewById(id)) != null) {
                    id = R.id.sketch1;
                    ImageView sketch1 = (ImageView) view.findViewById(id);
                    if (sketch1 != null) {
                        // Only buttonImageBinding is filled on this path, so twoImageButtonBinding
                        // stays null.
                        buttonImageBinding = new ButtonImageBinding((ConstraintLayout) view, confirmButton, sketch1);
                        return (ConstraintLayout) view;
                    }
                }
            }

            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        } else {

            View view = inflater.inflate(R.layout.fragment_engine_stop_confirm_2, container, false);
            id = R.id.confirmButton;
            Button confirmButton = (Button) view.findViewById(id);
            if (confirmButton != null) {
                id = R.id.note1;
                if (((TextView) view.findViewById(id)) != null) {
                    id = R.id.note2;
                    if (((TextView) view.findViewById(id)) != null) {

                        id = R.id.sketch1;
                        ImageView sketch1 = (ImageView) view.findViewById(id);
                        if (sketch1 != null) {

                            id = R.id.sketch2;
                            ImageView sketch2 = (ImageView) view.findViewById(id);
                            if (sketch2 != null) {
                                // This layout's root is cast to LinearLayout, unlike the
                                // single-image layout's ConstraintLayout root; a different root
                                // type throws ClassCastException.
                                twoImageButtonBinding = new TwoImageButtonBinding((LinearLayout)
                                        view, confirmButton, sketch1, sketch2);
                                return (LinearLayout) view;
                            }
                        }
                    }
                }
            }

            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonImageBinding = null;
        // Both are cleared because either one may have been set, depending on the layout chosen.
        twoImageButtonBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // With no peripheral no image or note text is set, but the counter and the click listener
        // still are.
        if (peripheral != null) {
            if (peripheral.getPowerProfile().getTurnOffSketchResource().length == 1) {

                // getEnumByResId maps the profile's resource id to a cloud image; a null result
                // leaves the image view untouched.
                CloudStorageImages image =
                        CloudStorageImages.Companion.getEnumByResId(peripheral.getPowerProfile()
                                .getTurnOffSketchResource()[ZERO_INDEX]);
                if (image != null) {
                    ImageView imgView
                            = twoImageButtonBinding == null || twoImageButtonBinding.firstImage == null
                            ? (buttonImageBinding != null ? buttonImageBinding.imageView : null)
                            : twoImageButtonBinding.firstImage;
                    if (imgView != null)
                        FirebaseCloudStorageHelperKt.setImage(imgView, image);
                }
            } else {
                CloudStorageImages image =
                        CloudStorageImages.Companion.getEnumByResId(peripheral.getPowerProfile()
                                .getTurnOffSketchResource()[ZERO_INDEX]);
                if (image != null) {
                    ImageView imgView
                            = twoImageButtonBinding == null || twoImageButtonBinding.firstImage == null
                            ? (buttonImageBinding != null ? buttonImageBinding.imageView : null)
                            : twoImageButtonBinding.firstImage;
                    if (imgView != null)
                        FirebaseCloudStorageHelperKt.setImage(imgView, image);
                }

                // The second sketch goes only to secondImage, which exists only in the two-image
                // binding.
                image = CloudStorageImages.Companion.getEnumByResId(peripheral.getPowerProfile()
                        .getTurnOffSketchResource()[1]);
                if (image != null) {
                    ImageView imgView = twoImageButtonBinding != null ? twoImageButtonBinding.secondImage : null;
                    if (imgView != null)
                        FirebaseCloudStorageHelperKt.setImage(imgView, image);
                }
            }

            // For other models the note keeps its layout text; findViewById looks up R.id.note, so
            // nothing changes when the inflated layout has no view with that id.
            if (peripheral.getGeneratorModel() == GeneratorModel.Z45A) {
                TextView note = view.findViewById(R.id.note);
                if (note != null)
                    note.setText(ResourceHelperKt.stringRes(R.string.note_engine_stop_confirm_eu2000_1));
            }
        }

        // Counts engine stops and asks for an app review on the third one
        Ref.IntRef count = new Ref.IntRef();
        Context ctx = requireContext();
        // The package name plus _preferences is the file that
        // PreferenceManager.getDefaultSharedPreferences uses, so this reads the app's default
        // preferences.
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(requireContext())");
        // A missing key reads as 0, and the counter grows by one each time the view is created, so
        // a recreated screen counts too.
        count.element = prefs.getInt("engineStop", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("engineStop", ++count.element);
        editor.apply();
        // Equality means the prompt appears only on the creation that moves the stored value to 3:
        // a stored 2 becomes 3 and shows it, while a stored 3 becomes 4 and does not.
        if (count.element == 3) {
            // Shown through the child fragment manager, tagged with the dialog class name.
            ConfirmMessageDialog dialog = new ConfirmMessageDialog(null);
            String string = getString(R.string.perms_appreview);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.perms_appreview)");
            FragmentManager manager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
            dialog.showMessage(string, manager, ConfirmMessageDialog.class.getName());
        }

        // Prefers the two-image binding's button and falls back to the single-image one; with
        // neither binding set, no listener is attached.
        View button = null;
        if (twoImageButtonBinding != null && twoImageButtonBinding.button != null)
            button = twoImageButtonBinding.button;
        else if (buttonImageBinding != null)
            button = buttonImageBinding.button;

        if (button != null) {
            // The listener gets the same IntRef, holding the value just stored.
            button.setOnClickListener(new
                    StopConfirmClickListener(7, this, count));
        }
    }
}
