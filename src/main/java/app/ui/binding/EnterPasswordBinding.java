/*
 * Stores the views of the setting screens' password entry after a caller has found them; there is
 * no inflate or bind, so the caller does every lookup.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

/**
 * Password entry of the setting screens. The constructor takes both buttons first and the root
 * before the password view.
 */
public final class EnterPasswordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button dealerButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView subheadView;

  @NonNull
  public final InputPasswordView passwordView;

  /**
   * Both buttons share the type Button, and errorMessage and subheadView share TextView, so
   * swapping either pair of arguments compiles and silently puts a view in the wrong field.
   */
  public EnterPasswordBinding(@NonNull Button dealerButton, @NonNull Button nextButton,
      @NonNull TextView errorMessage, @NonNull TextView subheadView, @NonNull ConstraintLayout root,
      @NonNull InputPasswordView passwordView) {
    this.rootView = root;
    this.dealerButton = dealerButton;
    this.nextButton = nextButton;
    this.errorMessage = errorMessage;
    this.subheadView = subheadView;
    this.passwordView = passwordView;
  }
}
