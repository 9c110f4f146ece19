/*
 * Click listener for two buttons of PasswordChangedFragment. Kind 0 opens a share chooser with a
 * message that embeds the view model's new password, then enables the fragment's first button. Any
 * other kind calls restartLoader with R.id.action_next.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.ui.binding.ButtonPairBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.initial.PasswordChangedFragment;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PasswordChangedClickListener implements View.OnClickListener {

    public final int kind;
    public final PasswordChangedFragment fragment;

    public PasswordChangedClickListener(PasswordChangedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PasswordChangedFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int INITIAL_VALUE = PasswordChangedFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType(ResourceHelperKt.stringRes(R.string.share_type_send_password));
                // Each literal xxxx in the share text resource is replaced by the new password.
                // The match is case-sensitive because ignoreCase is false, and String.valueOf
                // turns a null password into the text null.
                intent.putExtra("android.intent.extra.TEXT", StringsKt.replace(ResourceHelperKt.stringRes(R.string.share_content_send_password), "xxxx", String.valueOf(fragment.getViewModel().newPassword), false));
                intent.putExtra("android.intent.extra.SUBJECT", ResourceHelperKt.stringRes(R.string.share_subject_send_password));
                // createChooser makes the system show the app picker each time instead of reusing
                // a default app.
                fragment.startActivity(Intent.createChooser(intent, ResourceHelperKt.stringRes(R.string.share_title_send_password)));
                ButtonPairBinding buttonPairBinding = fragment.binding;
                Intrinsics.checkNotNull(buttonPairBinding);
                // The button is enabled only after the chooser was started from this branch; a
                // failing startActivity leaves it as it was.
                buttonPairBinding.firstButton.setEnabled(true);
                return;
            }
            default: {
                int INITIAL_VALUE2 = PasswordChangedFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.restartLoader(R.id.action_next);
                return;
            }
        }
    }
}
