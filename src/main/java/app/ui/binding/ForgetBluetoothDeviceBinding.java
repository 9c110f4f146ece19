/*
 * Binds the forget Bluetooth device screen, rooted in a ScrollView, to its guide texts, sketches
 * and next button. inflate builds the tree against the given parent and may attach it before
 * handing it to bind, which finds each view through RequiredViews. The object keeps the views in
 * final fields and exposes the root only as the public rootView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;

/**
 * Guide texts, sketches and the next button of the forget Bluetooth device screen.
 */
public final class ForgetBluetoothDeviceBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView guideText1;

  @NonNull
  public final TextView guideText2;

  @NonNull
  public final TextView guideText4;

  @NonNull
  public final ImageView sketchMap1;

  @NonNull
  public final ImageView sketchMap2;

  @NonNull
  public final ImageView sketchMap3;

  @NonNull
  public final Button nextButton;

  public ForgetBluetoothDeviceBinding(@NonNull ScrollView root, @NonNull TextView guideText1,
      @NonNull TextView guideText2, @NonNull TextView guideText4, @NonNull ImageView sketchMap1,
      @NonNull ImageView sketchMap2, @NonNull ImageView sketchMap3, @NonNull Button nextButton) {
    this.rootView = root;
    this.guideText1 = guideText1;
    this.guideText2 = guideText2;
    this.guideText4 = guideText4;
    this.sketchMap1 = sketchMap1;
    this.sketchMap2 = sketchMap2;
    this.sketchMap3 = sketchMap3;
    this.nextButton = nextButton;
  }

  @NonNull
  public static ForgetBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment to the code below lets the root's layout_
    // attributes become LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.fragment_forget_bluetooth_device, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException. The view is added before bind runs, so a missing view throws after the
    // root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ForgetBluetoothDeviceBinding bind(@NonNull View root) {
    return new ForgetBluetoothDeviceBinding((ScrollView) root,
        RequiredViews.find(root, R.id.guideText1),
        RequiredViews.find(root, R.id.guideText2),
        RequiredViews.find(root, R.id.guideText4),
        RequiredViews.find(root, R.id.sketchMap1),
        RequiredViews.find(root, R.id.sketchMap2),
        RequiredViews.find(root, R.id.sketchMap3),
        RequiredViews.find(root, R.id.nextButton));
  }
}
