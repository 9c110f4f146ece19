/*
 * Holds a text input field and a button from a ConstraintLayout-rooted layout; the constructor
 * takes the field before the button and only stores both references.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class InputButtonBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextInputEditText inputEditText;

  public InputButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputEditText, @NonNull Button button) {
    this.inputEditText = inputEditText;
    this.button = button;
  }

}
