/*
 * Wraps a recycler view from a FrameLayout-rooted layout; the constructor stores the recycler view
 * reference and does no lookup.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

}
