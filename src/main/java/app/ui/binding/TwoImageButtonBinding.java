/*
 * Holds a button and two images from a LinearLayout-rooted layout; the constructor takes the
 * button first and stores first and second as firstImage and secondImage.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class TwoImageButtonBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public TwoImageButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView first, @NonNull ImageView second) {
    this.button = button;
    this.firstImage = first;
    this.secondImage = second;
  }

}
