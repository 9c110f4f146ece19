/*
 * Wraps one toolbar from a ConstraintLayout-rooted layout; the constructor stores only the toolbar
 * reference.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

}
