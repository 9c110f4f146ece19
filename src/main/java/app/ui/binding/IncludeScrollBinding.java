/*
 * Holds a ConstraintLayout root, a button and the binding of an included terms scroll view; the
 * constructor stores the root, the terms binding and the button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IncludeScrollBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TermsBinding termsBinding;

  @NonNull
  public final ConstraintLayout rootView;

  public IncludeScrollBinding(@NonNull ConstraintLayout root, @NonNull TermsBinding term,
      @NonNull Button indexButton, @NonNull ScrollView termsView) {
    this.rootView = root;
    this.termsBinding = term;
    this.button = indexButton;
  }
}
