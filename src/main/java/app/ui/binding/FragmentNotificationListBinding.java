/*
 * Inflates the notification list fragment layout and binds its FrameLayout root, a recycler view
 * and a swipe-to-refresh container. The two child views are fetched by id through
 * RequiredViews.find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvivia.power.z44.R;

public final class FragmentNotificationListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentNotificationListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = swipe;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves attachment to attachToParent; when that flag is true,
    // parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to FrameLayout, so the layout's top element must be one.
    return new FragmentNotificationListBinding((FrameLayout) root,
        RequiredViews.find(root, R.id.recyclerView), RequiredViews.find(root, R.id.refreshLayout));
  }

}
