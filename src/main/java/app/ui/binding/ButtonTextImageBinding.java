/*
 * Groups an action button, title and subtitle text views and an icon from a
 * ConstraintLayout-rooted layout; the constructor stores the four references without looking
 * anything up.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextImageBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  /**
   * The argument order differs from the field order: the subtitle comes before the title, so two
   * text views passed in swapped positions would compile without error.
   */
  public ButtonTextImageBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull ImageView iconView) {
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

}
