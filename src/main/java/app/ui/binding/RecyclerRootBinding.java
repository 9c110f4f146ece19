/*
 * Inflates the maintenance fragment layout and binds its ConstraintLayout root with one recycler
 * view fetched by id through RequiredViews.find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

public final class RecyclerRootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so attachment follows attachToParent; when that flag is
    // true, parent must be non-null, and the root cast needs a ConstraintLayout at the layout's
    // top.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RecyclerRootBinding((ConstraintLayout) root,
        RequiredViews.find(root, R.id.recyclerView));
  }

}
