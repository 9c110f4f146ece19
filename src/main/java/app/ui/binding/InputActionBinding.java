/*
 * Holds a material text input field and a button from a ConstraintLayout-rooted layout; the
 * constructor stores the field and the button passed as action.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class InputActionBinding {
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final Button button;

  public InputActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputEditText, @NonNull Button action) {
    this.inputEditText = inputEditText;
    this.button = action;
  }

}
