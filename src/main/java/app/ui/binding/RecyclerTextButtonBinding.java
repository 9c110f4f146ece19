/*
 * Holds a recycler view, a text label and a button from a ConstraintLayout-rooted layout; the
 * constructor takes them in that order and only stores the three references, with no lookup or
 * checks.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTextButtonBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView label, @NonNull Button button) {
    this.recyclerView = recyclerView;
    this.label = label;
    this.button = button;
  }
}
