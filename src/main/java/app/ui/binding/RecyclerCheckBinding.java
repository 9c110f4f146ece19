/*
 * Holds a recycler view and a check box from a LinearLayout-rooted layout; the constructor takes
 * the recycler view before the check box and stores both.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerCheckBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerCheckBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CheckBox checkBox) {
    this.recyclerView = recyclerView;
    this.checkBox = checkBox;
  }
}
