/*
 * Pairs a button with a nested GeneratorItemBinding, so callers reach the included generator row's
 * views through item; the constructor only stores references.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonItemBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final GeneratorItemBinding item;

  public ButtonItemBinding(@NonNull Button button, @NonNull ConstraintLayout layout,
      @NonNull GeneratorItemBinding item) {
    this.button = button;
    this.item = item;
  }
}
