package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds two buttons and a message text. The constructor takes both buttons before the message
 * view.
 */
public final class TwoButtonsBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button secondButton;

  public TwoButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull TextView messageView) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.messageView = messageView;
  }

}
