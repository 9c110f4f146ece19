package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes one RecyclerView from a layout rooted in a ConstraintLayout.
 */
public final class RecyclerRootBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

}
