/*
 * Holds two check boxes, each with the ConstraintLayout that contains it, from a
 * LinearLayout-rooted layout; the constructor only stores the four references.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckBoxesBinding {
  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Parameters come as both check boxes, then both containers, while the fields are declared
   * container first, so match arguments by their position in this signature.
   */
  public CheckBoxesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer) {
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

}
