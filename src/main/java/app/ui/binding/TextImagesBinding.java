/*
 * Holds two text views and two images from a ConstraintLayout-rooted layout. The constructor takes
 * both texts before both images, mapping first and second to the texts and i1 and i2 to the
 * images.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextImagesBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  public TextImagesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView first,
      @NonNull TextView second, @NonNull ImageView i1, @NonNull ImageView i2) {
    this.firstText = first;
    this.secondText = second;
    this.firstImage = i1;
    this.secondImage = i2;
  }

}
