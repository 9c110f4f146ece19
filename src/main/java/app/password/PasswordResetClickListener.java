/*
 * Click handler with two actions chosen by an int code. Code 0 finishes the host activity, and any
 * other value makes the fragment restart its loader with the action_set_password id.
 */
package app.password;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.setting.PasswordResetFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordResetClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordResetFragment fragment;

    public PasswordResetClickListener(PasswordResetFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int defaultCode = PasswordResetFragment.defaultCode;

        PasswordResetFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                FragmentActivity activity = fragment.requireActivity();
                activity.finish();
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.restartLoader(R.id.action_set_password);
                break;
        }
    }
}
