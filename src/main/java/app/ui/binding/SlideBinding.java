/*
 * Holds two buttons, an icon image and a SlideButton from a ConstraintLayout-rooted layout. The
 * constructor maps b1 to firstButton and b2 to secondButton and stores each reference, with no
 * lookup.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.SlideButton;

public final class SlideBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final Button secondButton;

  public SlideBinding(@NonNull ConstraintLayout rootView, @NonNull Button b1, @NonNull Button b2,
      @NonNull ImageView icon, @NonNull SlideButton slideButton) {
    this.firstButton = b1;
    this.secondButton = b2;
    this.icon = icon;
    this.slideButton = slideButton;
  }

}
