/*
 * Takes two radio groups and exposes one of them, the second argument, as radioGroup.
 */
package app.ui.binding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;

public final class RadioGroupPairBinding {
  @NonNull
  public final RadioGroup radioGroup;

  public RadioGroupPairBinding(@NonNull RadioGroup rgOne, @NonNull RadioGroup rgTwo) {
    this.radioGroup = rgTwo;
  }
}
