/*
 * Holds a text input field, a TextInputLayout, an icon and a button from a ConstraintLayout-rooted
 * layout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputLayoutBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The constructor takes the edit text first and the input layout last, which differs from the
   * field declaration order; it stores each reference unchanged.
   */
  public InputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputEditText, @NonNull Button button,
      @NonNull ImageView iconView, @NonNull TextInputLayout inputLayout) {
    this.inputEditText = inputEditText;
    this.button = button;
    this.iconView = iconView;
    this.inputLayout = inputLayout;
  }

}
