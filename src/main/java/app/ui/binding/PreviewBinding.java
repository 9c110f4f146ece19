/*
 * Wraps a single camera preview view; the constructor stores the reference as given.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

public final class PreviewBinding {
  @NonNull
  public final PreviewView previewView;

  public PreviewBinding(@NonNull PreviewView previewView) {
    this.previewView = previewView;
  }

}
