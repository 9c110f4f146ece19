/*
 * Inflates the power-on explanation screen, then fills it from the view model's power profile and
 * wires its next button. onCreateView builds the binding that onViewCreated reads, and
 * onDestroyView drops it, so the binding exists only between those two callbacks. When the profile
 * exists, onViewCreated loads the turn-on sketch from cloud storage if one is mapped, and may swap
 * in warning texts. The next button always gets a StopConfirmClickListener carrying the permission
 * list for the running Android version.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewModelFragment;
import listeners.StopConfirmClickListener;
import app.ui.binding.ButtonTextImageBinding;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.CloudStorageImages;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.jvm.internal.Intrinsics;


public final class PowerOnExplanationFragment extends ViewModelFragment {

  /**
   * Always zero, assigned in the static block.
   */
  public static final int defaultIndex;
  /**
   * Holds the inflated views from onCreateView until onDestroyView nulls it; the later callbacks
   * assume it is non-null.
   */
  public ButtonTextImageBinding binding;

  static {
    defaultIndex = 0;
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_initial_power_on_explanation, container, false);
    // id always holds the last looked-up view, so the exception below names the first view the
    // layout lacks.
    int id = R.id.nextButton;
    Button nextButton = (Button) view.findViewById(id);
    if (nextButton != null) {
      id = R.id.note;
      TextView note = (TextView) view.findViewById(id);
      if (note != null) {
        id = R.id.note_operation_explain;
        TextView noteOperationExplain = (TextView) view.findViewById(id);
        if (noteOperationExplain != null) {
          id = R.id.sketchMap;
          ImageView sketchMap = (ImageView) view.findViewById(id);
          if (sketchMap != null) {
            // The root is cast to ConstraintLayout, so the layout's root element must be one or
            // this throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding =
                new ButtonTextImageBinding(
                    rootLayout,
                    nextButton,
                    note,
                    noteOperationExplain, sketchMap);
            return rootLayout;
          }
        }
      }
    }
    // Reached only when one lookup returned null; the resource name of that id goes into the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Clears the binding so the fragment stops referencing views that no longer exist; any later
    // use of binding will throw.
    binding = null;
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // With no power profile, no sketch or warning text is set, but the button listener below is
    // still attached.
    CloudStorageImages sketchmapFile = null;
    PowerProfile generatorType = getViewModel().powerProfile;
    if (generatorType != null) {
      // Maps the profile's sketch resource id to a cloud image; a null result means no image is
      // loaded and the layout's own content stays.
      sketchmapFile = CloudStorageImages.Companion.getEnumByResId(
          generatorType.getTurnOnSketchResource());
      if (sketchmapFile != null) {
        ImageView sketchMap = binding.iconView;
        Intrinsics.checkNotNullExpressionValue(sketchMap, "binding.sketchMap");
        FirebaseCloudStorageHelperKt.setImage(sketchMap, sketchmapFile);
      }
      if (generatorType.isWarningMoveOut()) {
        String bondStringS = ResourceHelperKt.stringRes(R.string.note_generator_power_on_operation_2200);
        binding.titleView.setText(bondStringS);
        // Prepends the warning string and a newline to the text just set, so the note reads as the
        // warning line followed by the operation line.
        binding.titleView.setText(ResourceHelperKt.stringRes(R.string.note_generator_power_on_warning) + "\n" + binding.titleView.getText());
        String bondStringD = ResourceHelperKt.stringRes(R.string.note_generator_power_on_operation_explain_2200);
        binding.subtitleView.setText(bondStringD);
        TextView bodyBold = binding.subtitleView;
        Intrinsics.checkNotNullExpressionValue(bodyBold, "binding.noteOperationExplain");
        // The explanation text is set before this call, so the bold style applies to that text.
        UIHelperKt.settingFontBold(bodyBold);
      }
    }

    // Android 12 and later get BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions get
    // ACCESS_FINE_LOCATION.
    String permissions[] = HondaPowerAppKt.isAndroid12orLater() ? new String[]{
        android.Manifest.permission.BLUETOOTH_SCAN,
        android.Manifest.permission.BLUETOOTH_CONNECT
    } : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    binding.actionButton.setOnClickListener(new StopConfirmClickListener(
        9, this, permissions));

  }
}
