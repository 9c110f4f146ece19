/*
 * Binds the initial generator condition screen. inflate builds
 * fragment_initial_generator_condition against the parent and optionally attaches it. bind then
 * finds the three check boxes and the next button through RequiredViews, and the constructor
 * stores them in final fields with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;

/**
 * The three condition check boxes and the next button; the button is enabled only when all
 * three are checked.
 */
public final class GeneratorConditionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final Button nextButton;

  /**
   * The three CheckBox parameters are interchangeable to the compiler, so their order must match
   * first, second and third as bind passes them.
   */
  public GeneratorConditionBinding(@NonNull ConstraintLayout root, @NonNull CheckBox firstCheckBox,
      @NonNull CheckBox secondCheckBox, @NonNull CheckBox thirdCheckBox, @NonNull Button nextButton)
      {
    this.rootView = root;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.nextButton = nextButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneratorConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root's layout_ attributes even when attachToParent
    // is false; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_initial_generator_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static GeneratorConditionBinding bind(@NonNull View root) {
    // A root of another type fails the ConstraintLayout cast. The lookups run from the first box
    // to the third, then the button.
    return new GeneratorConditionBinding((ConstraintLayout) root,
        RequiredViews.find(root, R.id.firstCheckBox),
        RequiredViews.find(root, R.id.secondCheckBox),
        RequiredViews.find(root, R.id.thirdCheckBox),
        RequiredViews.find(root, R.id.nextButton));
  }
}
