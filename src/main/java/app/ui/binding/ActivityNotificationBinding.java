/*
 * Wraps the notification activity's root LinearLayout and its toolbar; inflate creates the tree
 * without a parent and bind pulls the toolbar out of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.ralvivia.power.z44.R;

/**
 * Toolbar of the notification activity.
 */
public final class ActivityNotificationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityNotificationBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar) {
    this.rootView = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_notification, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View root) {
    // Only one view is required here, so a layout without R.id.toolbar fails with that id in the
    // message, and a root of another type fails the LinearLayout cast.
    return new ActivityNotificationBinding((LinearLayout) root,
        RequiredViews.find(root, R.id.toolbar));
  }
}
