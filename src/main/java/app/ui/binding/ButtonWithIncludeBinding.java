/*
 * Holds a button together with the binding of an included generator item layout; the constructor
 * only stores the button and the item binding, with no lookup.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonWithIncludeBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final GeneratorItemBinding includedItem;

  public ButtonWithIncludeBinding(@NonNull Button button, @NonNull ConstraintLayout includeRoot,
      @NonNull GeneratorItemBinding includedItem) {
    this.includedItem = includedItem;
    this.button = button;
  }
}
