package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.ralvivia.power.z44.R;

/**
 * Toolbar of the setting operation activity, whose navHost runs the setting graph.
 */
public final class ActivitySettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ActivitySettingBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar) {
    this.rootView = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_setting_operation, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View root) {
    return new ActivitySettingBinding((LinearLayout) root,
        RequiredViews.find(root, R.id.toolbar));
  }
}
