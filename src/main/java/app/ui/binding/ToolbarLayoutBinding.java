/*
 * Keeps one toolbar taken from a ConstraintLayout-rooted layout; the constructor stores just that
 * toolbar reference.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarLayoutBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolbarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

}
