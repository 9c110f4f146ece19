/*
 * Holds a single toolbar from a ConstraintLayout-rooted layout; only the toolbar reference is kept
 * by the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarContainerBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolbarContainerBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

}
