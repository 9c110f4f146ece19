/*
 * Holds a toolbar and a ShadowProgressBar from a ConstraintLayout-rooted layout; the constructor
 * takes the progress bar before the toolbar and stores both references.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.ShadowProgressBar;

public final class ProgressToolbarBinding {
  @NonNull
  public final ShadowProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  public ProgressToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

}
