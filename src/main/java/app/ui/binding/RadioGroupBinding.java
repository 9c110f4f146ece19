/*
 * Wraps one radio group from a LinearLayout-rooted layout; the constructor stores the group
 * reference as given.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

public final class RadioGroupBinding {
  @NonNull
  public final RadioGroup radioGroup;

  public RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup) {
    this.radioGroup = radioGroup;
  }

}
