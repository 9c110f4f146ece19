/*
 * Holds the views of the generator selection sheet's layout. inflate builds the layout and hands
 * it to bind, which looks up each required view by id and passes them to the constructor. A
 * missing view stops binding with an exception, so no field is left null. The root is cast to
 * LinearLayout, so a layout with another root type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

/**
 * Generator list of the select generator bottom sheet with its location note, arrow and
 * two buttons.
 */
public final class SelectGeneratorBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView generatorList;

  @NonNull
  public final Button guideButton;

  @NonNull
  public final Button nextButton;

  public SelectGeneratorBinding(@NonNull LinearLayout root, @NonNull TextView locationText,
      @NonNull ImageView arrow, @NonNull RecyclerView generatorList, @NonNull Button guideButton,
      @NonNull Button nextButton) {
    this.rootView = root;
    this.locationText = locationText;
    this.arrow = arrow;
    this.generatorList = generatorList;
    this.guideButton = guideButton;
    this.nextButton = nextButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply the layout params, while adding the view is left
    // to the step below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_select_generator_dialog, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static SelectGeneratorBinding bind(@NonNull View root) {
    // Lookups run in argument order, so when several views are missing, the exception names the
    // first, with locationText checked before nextButton.
    return new SelectGeneratorBinding((LinearLayout) root,
        RequiredViews.find(root, R.id.locationText),
        RequiredViews.find(root, R.id.arrow),
        RequiredViews.find(root, R.id.generatorList),
        RequiredViews.find(root, R.id.guideButton),
        RequiredViews.find(root, R.id.nextButton));
  }
}
