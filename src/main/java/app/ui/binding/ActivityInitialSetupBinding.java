/*
 * Binds the initial setup activity's root LinearLayout to its toolbar and ShadowProgressBar.
 * inflate builds the tree with no parent and hands it to bind, which looks both views up through
 * RequiredViews before the constructor stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.ShadowProgressBar;

/**
 * Toolbar and setup progress bar of the initial setup activity.
 */
public final class ActivityInitialSetupBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShadowProgressBar progressBar;

  public ActivityInitialSetupBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar,
      @NonNull ShadowProgressBar progressBar) {
    this.rootView = root;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_initial_setup, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityInitialSetupBinding bind(@NonNull View root) {
    // A root that is not a LinearLayout throws ClassCastException; the toolbar is checked before
    // the progress bar, so it is the one named when both are absent.
    return new ActivityInitialSetupBinding((LinearLayout) root,
        RequiredViews.find(root, R.id.toolbar),
        RequiredViews.find(root, R.id.progressBar));
  }
}
