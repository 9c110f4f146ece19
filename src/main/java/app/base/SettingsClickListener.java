/*
 * Click handler for the settings screen, with classId picking one of fourteen actions. Several
 * branches launch the setting operation activity through the fragment's settingOperationLauncher,
 * passing a SettingType and an array of ConnectStatus values. Others navigate to a graph
 * destination, one opens the privacy policy, and one counts rapid taps to reveal the reset
 * password row. Most branches store the chosen SettingType on the fragment's view model. That
 * model must be initialised, or the branch throws UninitializedPropertyAccessException.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ui.activity.SettingOperationActivity;
import com.ralvivia.power.z44.ui.fragment.SettingsFragment;
import com.ralvivia.power.z44.utils.AppHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import app.ui.binding.FragmentSettingsBinding;

import androidx.navigation.Navigation;

import androidx.navigation.NavOptionsBuilderKt;

import kotlin.jvm.internal.Intrinsics;

import com.ralvivia.power.z44.viewmodel.SettingType;
import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel;

import app.scan.UiActionRunnable;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 each select a case; any other value selects the language setting.
     */
    public final int classId;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int i) {
        this.classId = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Default type recorded by the terms and licence branches, cases 2 and 4.
        SettingType settingType = SettingType.OTHERS;
        int i = this.classId;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i3 = SettingOperationActivity.REQUEST_CODE;
                SettingType settingType2 = SettingType.RENAME;
                // Rename passes an empty ConnectStatus array. The launch comes before the view
                // model check, so with an unset viewModel the activity is already requested when
                // the branch throws.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, settingType2, new ConnectStatus[0]));
                GeneratorNameViewModel generatorNameViewModel = settingsFragment.viewModel;
                if (generatorNameViewModel != null) {
                    // The view model keeps the current operation type, overwritten by each branch
                    // that sets it.
                    generatorNameViewModel.settingType = settingType2;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                int i4 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Hidden gesture: taps inside a 2000 ms window are counted, and the fifth one
                // reveals the reset password row.
                long currentTimeMillis = System.currentTimeMillis();
                // lastClickTime is set only when a new run starts, so the window is measured from
                // the run's first tap. For example, taps at 0, 500, 1000, 1500 and 1900 ms reach a
                // count of 5, but a fifth tap at 2100 ms starts over at 1.
                if (currentTimeMillis - settingsFragment.lastClickTime <= 2000) {
                    int i5 = settingsFragment.clickCount + 1;
                    settingsFragment.clickCount = i5;
                    // Later taps inside the same window also land here, so the row is shown and
                    // the toast repeated on each one.
                    if (i5 >= 5) {
                        FragmentSettingsBinding fragmentSettingsBinding = settingsFragment.binding;
                        Intrinsics.checkNotNull(fragmentSettingsBinding);
                        View resetPassword = fragmentSettingsBinding.resetPassword;
                        Intrinsics.checkNotNullExpressionValue(resetPassword, "binding.resetPassword");
                        // 0 is View.VISIBLE.
                        resetPassword.setVisibility(0);
                        UIHelperKt.toast(ResourceHelperKt.stringRes(R.string.message_show_reset_password));
                        FragmentSettingsBinding fragmentSettingsBinding2 = settingsFragment.binding;
                        Intrinsics.checkNotNull(fragmentSettingsBinding2);
                        // 130 is View.FOCUS_DOWN, scrolling to the bottom of the settings list.
                        fragmentSettingsBinding2.scrollView.fullScroll(130);
                        FragmentSettingsBinding fragmentSettingsBinding3 = settingsFragment.binding;
                        Intrinsics.checkNotNull(fragmentSettingsBinding3);
                        // Posting to the scroll view queues the follow-up UI action behind the
                        // pending scroll and layout work instead of running it now.
                        fragmentSettingsBinding3.scrollView.post(new UiActionRunnable(5, settingsFragment));
                        return;
                    }
                    return;
                }
                // A tap outside the window starts a new run with this tap counted as the first.
                settingsFragment.lastClickTime = currentTimeMillis;
                settingsFragment.clickCount = 1;
                return;
            case 2:
                int i6 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel2 = settingsFragment.viewModel;
                if (generatorNameViewModel2 != null) {
                    // OTHERS is stored before leaving for the terms screen.
                    generatorNameViewModel2.settingType = settingType;
                    // Uses the fragment's navigateTo helper instead of the NavOptionsAction path
                    // taken by case 10 and after.
                    settingsFragment.navigateTo(R.id.action_terms_conditions);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 3:
                int i7 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Needs only the fragment context and leaves the view model untouched.
                AppHelperKt.launchPrivacyPolicy(settingsFragment.requireContext());
                return;
            case 4:
                int i8 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel3 = settingsFragment.viewModel;
                if (generatorNameViewModel3 != null) {
                    generatorNameViewModel3.settingType = settingType;
                    settingsFragment.navigateTo(R.id.action_license);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 5:
                int i9 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i10 = SettingOperationActivity.REQUEST_CODE;
                // Delete passes an empty status array. It is the only launcher branch that does
                // not store its SettingType on the view model.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, SettingType.DELETE, new ConnectStatus[0]));
                return;
            case 6:
                int i11 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i12 = SettingOperationActivity.REQUEST_CODE;
                SettingType settingType3 = SettingType.CHANGE_PASSWORD;
                // Change password passes DISCONNECT and OFFLINE; the activity decides how it
                // treats those statuses.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, settingType3, new ConnectStatus[]{ConnectStatus.DISCONNECT, ConnectStatus.OFFLINE}));
                GeneratorNameViewModel generatorNameViewModel4 = settingsFragment.viewModel;
                if (generatorNameViewModel4 != null) {
                    generatorNameViewModel4.settingType = settingType3;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 7:
                int i13 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i14 = SettingOperationActivity.REQUEST_CODE;
                SettingType settingType4 = SettingType.SWITCH_GUEST_MODE;
                // Guest mode switching passes the same two statuses as change password.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, settingType4, new ConnectStatus[]{ConnectStatus.DISCONNECT, ConnectStatus.OFFLINE}));
                GeneratorNameViewModel generatorNameViewModel5 = settingsFragment.viewModel;
                if (generatorNameViewModel5 != null) {
                    generatorNameViewModel5.settingType = settingType4;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 8:
                int i15 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i16 = SettingOperationActivity.REQUEST_CODE;
                SettingType settingType5 = SettingType.RESET_PASSWORD;
                // Reset password passes only OFFLINE, unlike cases 6 and 7.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, settingType5, new ConnectStatus[]{ConnectStatus.OFFLINE}));
                GeneratorNameViewModel generatorNameViewModel6 = settingsFragment.viewModel;
                if (generatorNameViewModel6 != null) {
                    generatorNameViewModel6.settingType = settingType5;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 9:
                int i17 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                int i18 = SettingOperationActivity.REQUEST_CODE;
                SettingType settingType6 = SettingType.PASSWORD_LOCK_MODE;
                // Password lock mode passes an empty array, like rename.
                settingsFragment.settingOperationLauncher.launch(SettingOperationActivity.IntentFactory.createIntent(settingsFragment, settingType6, new ConnectStatus[0]));
                GeneratorNameViewModel generatorNameViewModel7 = settingsFragment.viewModel;
                if (generatorNameViewModel7 != null) {
                    generatorNameViewModel7.settingType = settingType6;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 10:
                int i19 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel8 = settingsFragment.viewModel;
                if (generatorNameViewModel8 != null) {
                    // Each of the last four branches stores its SettingType first, then navigates.
                    // Each passes its own action id to NavOptionsAction, so the popUpTo rules come
                    // from that same action.
                    generatorNameViewModel8.settingType = SettingType.CHANGE_THEME;
                    // Empty bundle: these destinations receive no arguments.
                    Bundle bundle2 = new Bundle();
                    // navOptions runs the NavOptionsAction block before navigate is called, while
                    // the settings screen is still the current destination, so the action lookup
                    // there can find the action.
                    Navigation.findNavController(settingsFragment.requireView()).navigate(R.id.action_change_theme, bundle2, NavOptionsBuilderKt.navOptions(new NavOptionsAction(settingsFragment, R.id.action_change_theme)));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 11:
                int i20 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel9 = settingsFragment.viewModel;
                if (generatorNameViewModel9 != null) {
                    generatorNameViewModel9.settingType = SettingType.DISPLAY_UNIT;
                    Bundle bundle3 = new Bundle();
                    // Same pattern for the display unit choice, with its own action id for both
                    // the navigation and the option lookup.
                    Navigation.findNavController(settingsFragment.requireView()).navigate(R.id.action_select_display_unit, bundle3, NavOptionsBuilderKt.navOptions(new NavOptionsAction(settingsFragment, R.id.action_select_display_unit)));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 12:
                int i21 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel10 = settingsFragment.viewModel;
                if (generatorNameViewModel10 != null) {
                    generatorNameViewModel10.settingType = SettingType.CHANGE_REGION;
                    Bundle bundle4 = new Bundle();
                    // Same pattern for the region choice.
                    Navigation.findNavController(settingsFragment.requireView()).navigate(R.id.action_select_region, bundle4, NavOptionsBuilderKt.navOptions(new NavOptionsAction(settingsFragment, R.id.action_select_region)));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                int i22 = SettingsFragment.TAB_INDEX;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                GeneratorNameViewModel generatorNameViewModel11 = settingsFragment.viewModel;
                if (generatorNameViewModel11 != null) {
                    generatorNameViewModel11.settingType = SettingType.CHANGE_LANGUAGE;
                    Bundle bundle5 = new Bundle();
                    // Language, reached by any classId not matched above, follows the same
                    // navigate-with-options pattern.
                    Navigation.findNavController(settingsFragment.requireView()).navigate(R.id.action_select_language, bundle5, NavOptionsBuilderKt.navOptions(new NavOptionsAction(settingsFragment, R.id.action_select_language)));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
