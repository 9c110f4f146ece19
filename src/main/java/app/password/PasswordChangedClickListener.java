/*
 * Click handler whose int code selects the action. Code 0 builds a SEND intent whose text carries
 * the peripheral's owner password, opens a chooser for it and then enables the binding's first
 * button. Any other code finishes the host activity.
 */
package app.password;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.TwoButtonLayoutBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ui.fragment.setting.PasswordChangedFragment;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangedClickListener implements View.OnClickListener {
    /**
     * 0 selects sharing; every other value finishes the activity.
     */
    public final int action;

    public final PasswordChangedFragment fragment;

    public PasswordChangedClickListener(PasswordChangedFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int resultNone = PasswordChangedFragment.RESULT_NONE;

        PasswordChangedFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // With no peripheral or no owner password, value stays null and an empty
                // password is put into the share text.
                String value = null;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType(ResourceHelperKt.stringRes(R.string.share_type_send_password));
                String text = ResourceHelperKt.stringRes(R.string.share_content_send_password);
                PowerPeripheral peripheral = fragment.getViewModel().peripheral;
                if (peripheral != null) {
                    value = peripheral.getOwnerPassword();
                }

                // Example: an owner password of "00000000" is shared as "0000", while any other
                // value goes into the text unchanged.
                if (value != null && Intrinsics.areEqual(value, "00000000")) {
                    value = "0000";
                }

                // String.replace swaps every occurrence of xxxx in the template, not only the
                // first one.
                intent.putExtra("android.intent.extra.TEXT", text.replace("xxxx", value != null ? value : ""));
                intent.putExtra("android.intent.extra.SUBJECT", ResourceHelperKt.stringRes(R.string.share_subject_send_password));
                // createChooser wraps the intent so the user is asked to pick the receiving app.
                fragment.startActivity(Intent.createChooser(intent, ResourceHelperKt.stringRes(R.string.share_title_send_password)));
                TwoButtonLayoutBinding binding = fragment.binding;
                // Throws if the fragment's binding is null at the time of the click.
                Intrinsics.checkNotNull(binding);
                binding.firstButton.setEnabled(true);
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.requireActivity();
                // A non-zero action ends the whole host activity, not just this fragment.
                activity.finish();
                break;
        }
    }
}
