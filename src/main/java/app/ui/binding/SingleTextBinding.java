/*
 * Wraps one text view from a FrameLayout-rooted layout; the constructor stores the text view
 * reference as given.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SingleTextBinding {
  @NonNull
  public final TextView textView;

  public SingleTextBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.textView = textView;
  }

}
