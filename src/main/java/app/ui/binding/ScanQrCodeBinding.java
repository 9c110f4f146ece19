/*
 * Stores the views of the QR scan screen as passed to its only constructor; unlike most bindings
 * in this package, the root field is named root rather than rootView.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;

/**
 * QR scan screen for the serial number: scanner preview, product image or video and the
 * button for typing the number instead.
 */
public final class ScanQrCodeBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView eu32Image;

  @NonNull
  public final Button inputSerialButton;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final VideoView productVideo;

  @NonNull
  public final QrCodeScanPreviewView qrCodeScanner;

  /**
   * eu32Image and productImage share ImageView, so the compiler cannot catch them passed in the
   * wrong order; the root comes first here, unlike in the password bindings.
   */
  public ScanQrCodeBinding(@NonNull LinearLayout root, @NonNull ImageView eu32Image, @NonNull Button
      inputSerialButton, @NonNull ImageView productImage, @NonNull VideoView productVideo,
      @NonNull QrCodeScanPreviewView qrCodeScanner) {
    this.root = root;
    this.eu32Image = eu32Image;
    this.inputSerialButton = inputSerialButton;
    this.productImage = productImage;
    this.productVideo = productVideo;
    this.qrCodeScanner = qrCodeScanner;
  }
}
