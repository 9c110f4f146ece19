/*
 * Holds a cancel button, a torch icon image and a QrCodeScanPreviewView from a LinearLayout-rooted
 * layout; the constructor stores the three references in argument order and does no lookup.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;

public final class QrScanBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView torchIcon;

  @NonNull
  public final QrCodeScanPreviewView previewView;

  public QrScanBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView torchIcon, @NonNull QrCodeScanPreviewView previewView) {
    this.cancelButton = cancelButton;
    this.torchIcon = torchIcon;
    this.previewView = previewView;
  }

}
