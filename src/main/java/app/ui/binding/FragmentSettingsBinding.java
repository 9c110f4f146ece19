package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.FunctionItemView;

/**
 * The settings list: the scroll view that is the root and the reset password row, which stays
 * hidden until it is unlocked.
 */
public final class FragmentSettingsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FunctionItemView resetPassword;

  public FragmentSettingsBinding(@NonNull ScrollView root, @NonNull ScrollView scrollView,
      @NonNull FunctionItemView resetPassword) {
    this.rootView = root;
    this.scrollView = scrollView;
    this.resetPassword = resetPassword;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View root) {
    return new FragmentSettingsBinding((ScrollView) root,
        RequiredViews.find(root, R.id.scrollView),
        RequiredViews.find(root, R.id.resetPassword));
  }
}
