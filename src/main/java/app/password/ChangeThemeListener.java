/*
 * Radio-group listener that switches the app theme. The checked id picks dark or light, the choice
 * is stored in the user profile and saved, and then the host activity is recreated.
 */
package app.password;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.setting.ChangeThemeFragment;
import com.ralvivia.power.z44.utils.ThemeMode;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeThemeListener implements RadioGroup.OnCheckedChangeListener {
    public final ChangeThemeFragment fragment;

    public ChangeThemeListener(ChangeThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        int resultNone = ChangeThemeFragment.RESULT_NONE;

        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only the darkTheme id selects DARK. Any other id selects LIGHT, including -1, which a
        // RadioGroup reports when its check is cleared.
        ThemeMode themeMode = id == R.id.darkTheme ? ThemeMode.DARK : ThemeMode.LIGHT;
        HondaPowerAppKt.getUserProfile().setThemeMode(themeMode);
        HondaPowerAppKt.saveUserProfile();
        // Called last, once the new mode has been set and saved, so the rebuilt activity starts
        // after the profile change.
        fragment.requireActivity().recreate();
    }
}
