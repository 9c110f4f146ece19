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
 * The settings list: one row per setting inside the scroll view that is the root.
 */
public final class FragmentSettingsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FunctionItemView renameGenerator;

  @NonNull
  public final FunctionItemView deleteGenerator;

  @NonNull
  public final FunctionItemView changePassword;

  @NonNull
  public final FunctionItemView switchGuestMode;

  @NonNull
  public final FunctionItemView passwordLockMode;

  @NonNull
  public final FunctionItemView resetPassword;

  @NonNull
  public final FunctionItemView changeTheme;

  @NonNull
  public final FunctionItemView displayUnit;

  @NonNull
  public final FunctionItemView changeRegion;

  @NonNull
  public final FunctionItemView changeLanguage;

  @NonNull
  public final FunctionItemView termsConditions;

  @NonNull
  public final FunctionItemView privacyPolicy;

  @NonNull
  public final FunctionItemView license;

  @NonNull
  public final FunctionItemView clearData;

  @NonNull
  public final FunctionItemView appVersion;

  public FragmentSettingsBinding(@NonNull ScrollView root, @NonNull ScrollView scrollView,
      @NonNull FunctionItemView renameGenerator, @NonNull FunctionItemView deleteGenerator,
      @NonNull FunctionItemView changePassword, @NonNull FunctionItemView switchGuestMode,
      @NonNull FunctionItemView passwordLockMode, @NonNull FunctionItemView resetPassword,
      @NonNull FunctionItemView changeTheme, @NonNull FunctionItemView displayUnit,
      @NonNull FunctionItemView changeRegion, @NonNull FunctionItemView changeLanguage,
      @NonNull FunctionItemView termsConditions, @NonNull FunctionItemView privacyPolicy,
      @NonNull FunctionItemView license, @NonNull FunctionItemView clearData,
      @NonNull FunctionItemView appVersion) {
    this.rootView = root;
    this.scrollView = scrollView;
    this.renameGenerator = renameGenerator;
    this.deleteGenerator = deleteGenerator;
    this.changePassword = changePassword;
    this.switchGuestMode = switchGuestMode;
    this.passwordLockMode = passwordLockMode;
    this.resetPassword = resetPassword;
    this.changeTheme = changeTheme;
    this.displayUnit = displayUnit;
    this.changeRegion = changeRegion;
    this.changeLanguage = changeLanguage;
    this.termsConditions = termsConditions;
    this.privacyPolicy = privacyPolicy;
    this.license = license;
    this.clearData = clearData;
    this.appVersion = appVersion;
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
        RequiredViews.find(root, R.id.renameGenerator),
        RequiredViews.find(root, R.id.deleteGenerator),
        RequiredViews.find(root, R.id.changePassword),
        RequiredViews.find(root, R.id.switchGuestMode),
        RequiredViews.find(root, R.id.passwordLockMode),
        RequiredViews.find(root, R.id.resetPassword),
        RequiredViews.find(root, R.id.changeTheme),
        RequiredViews.find(root, R.id.displayUnit),
        RequiredViews.find(root, R.id.changeRegion),
        RequiredViews.find(root, R.id.changeLanguage),
        RequiredViews.find(root, R.id.termsConditions),
        RequiredViews.find(root, R.id.privacyPolicy),
        RequiredViews.find(root, R.id.license),
        RequiredViews.find(root, R.id.clearData),
        RequiredViews.find(root, R.id.appVersion));
  }
}
