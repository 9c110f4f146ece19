/*
 * Keeps the views of the serial number entry screen as passed to the constructor, the only way to
 * build one. These are the product image and video, the image named eu32Image, the text field and
 * its layout, and the next button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Serial number entry; failureView is the serial number input.
 */
public final class InputSerialNumberBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView eu32Image;

  @NonNull
  public final TextInputEditText failureView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final VideoView productVideo;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * eu32Image and productImage are both ImageView, so exchanging them compiles and silently swaps
   * which field holds which image.
   */
  public InputSerialNumberBinding(@NonNull ConstraintLayout root, @NonNull ImageView eu32Image,
      @NonNull TextInputEditText failureView, @NonNull Button nextButton, @NonNull ImageView
      productImage, @NonNull VideoView productVideo, @NonNull TextInputLayout textInputLayout) {
    this.rootView = root;
    this.eu32Image = eu32Image;
    this.failureView = failureView;
    this.nextButton = nextButton;
    this.productImage = productImage;
    this.productVideo = productVideo;
    this.textInputLayout = textInputLayout;
  }
}
