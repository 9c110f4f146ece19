/*
 * Holds a title text view and an action button from a ConstraintLayout-rooted layout; the
 * constructor takes the title first and only stores both references.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextButtonBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleView;

  public TextButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull Button actionButton) {
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

}
