/*
 * Holds a label, a material text input field and a submit button from a ConstraintLayout-rooted
 * layout; the constructor takes them in that order and stores each reference without any lookup or
 * checking.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class TextInputFormBinding {
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final Button submitButton;

  public TextInputFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView,
      @NonNull TextInputEditText inputEditText, @NonNull Button submitButton) {
    this.labelView = labelView;
    this.inputEditText = inputEditText;
    this.submitButton = submitButton;
  }

}
