/*
 * Pairs a nested generator item binding with two buttons; b1 becomes firstButton and b2 becomes
 * secondButton, and nothing is looked up or checked.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemButtonsBinding {
  @NonNull
  public final GeneratorItemBinding item;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public ItemButtonsBinding(@NonNull ConstraintLayout root, @NonNull GeneratorItemBinding item,
      @NonNull Button b1, @NonNull Button b2) {
    this.item = item;
    this.firstButton = b1;
    this.secondButton = b2;
  }
}
