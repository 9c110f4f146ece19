package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Looks up a required view of an inflated layout for the bind methods of this package.
 */
final class RequiredViews {
  private RequiredViews() {
  }

  /**
   * The message ends with the resource name, for example package:id/nextButton.
   */
  @NonNull
  static <T extends View> T find(@NonNull View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
