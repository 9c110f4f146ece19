/*
 * Holds a title, a message, a button and a password input view for a ConstraintLayout-rooted
 * layout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

public final class PasswordBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final InputPasswordView passwordView;

  @NonNull
  public final TextView titleView;

  /**
   * The button comes first in the parameter list and the password view last; each argument is
   * stored in the field of matching type and role.
   */
  public PasswordBinding(@NonNull Button button, @NonNull TextView title, @NonNull TextView message,
      @NonNull ConstraintLayout layout, @NonNull InputPasswordView passwordView) {
    this.titleView = title;
    this.button = button;
    this.passwordView = passwordView;
    this.messageView = message;
  }
}
