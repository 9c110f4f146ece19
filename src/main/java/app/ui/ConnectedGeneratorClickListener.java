/*
 * Click listener shared by two buttons of ConnectedGeneratorFragment. Kind 0 calls restartLoader
 * with R.id.action_next, and any other kind calls it with R.id.action_setting.
 */
package app.ui;

import android.view.View;

import app.base.BaseFragment;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.initial.ConnectedGeneratorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedGeneratorClickListener implements View.OnClickListener {

    public final int kind;
    public final ConnectedGeneratorFragment fragment;

    public ConnectedGeneratorClickListener(ConnectedGeneratorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int DEFAULT_STATE = ConnectedGeneratorFragment.DEFAULT_STATE;
                // Throws if the listener was built with a null fragment, before any navigation is
                // attempted.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.restartLoader(R.id.action_next);
                return;
            }
            // Any kind other than 0, not only 1, takes the settings action.
            default: {
                int DEFAULT_STATE = ConnectedGeneratorFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.restartLoader(R.id.action_setting);
                return;
            }
        }
    }
}
