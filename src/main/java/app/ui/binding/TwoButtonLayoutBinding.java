/*
 * Holds two buttons from a ConstraintLayout-rooted layout; the constructor stores firstButton and
 * secondButton in argument order and does no lookup.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoButtonLayoutBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public TwoButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

}
