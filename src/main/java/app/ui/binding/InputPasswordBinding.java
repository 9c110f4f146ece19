/*
 * Holds the views of the initial setup's password entry once the caller has found them; only the
 * constructor builds it, and it stores the arguments as given.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

/**
 * Password entry of the initial setup. The constructor takes both buttons first and the root
 * before the password view.
 */
public final class InputPasswordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button dealerButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final TextView forgetPasswordLabel;

  @NonNull
  public final InputPasswordView password;

  /**
   * errorMessage, inputLabel and forgetPasswordLabel are all TextView, and both buttons are
   * Button, so arguments in the wrong order within either group still compile.
   */
  public InputPasswordBinding(@NonNull Button dealerButton, @NonNull Button nextButton,
      @NonNull TextView errorMessage, @NonNull TextView inputLabel, @NonNull TextView
      forgetPasswordLabel, @NonNull ConstraintLayout root, @NonNull InputPasswordView password) {
    this.rootView = root;
    this.dealerButton = dealerButton;
    this.nextButton = nextButton;
    this.errorMessage = errorMessage;
    this.inputLabel = inputLabel;
    this.forgetPasswordLabel = forgetPasswordLabel;
    this.password = password;
  }
}
