package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.dashboard.DashboardClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.config.MessageProfile;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

public final class MessageDialog extends DialogFragment {
    public static final int KIND_DEFAULT;

    public final DialogInterface.OnClickListener listener;

    public final int kind;

    public final String title;

    // Kind 0: text of the button that only dismisses (the negative one); kind 1: the dashboard click listener
    public Object dismissText;

    public final String message;

    // Kind 0: text of the button that runs the listener (the positive one); kind 1: the message profile
    public Object extra;

    static {
        KIND_DEFAULT = 0;
    }

    /**
     * Kind 0 stores Strings in both Object fields, and onCreateDialog casts them back to String.
     */
    public MessageDialog(String str, String str2, DialogInterface.OnClickListener onClickListener) {
        this.kind = 0;
        this.title = str;
        this.message = str2;
        this.listener = onClickListener;
        this.extra = ResourceHelperKt.stringRes(R.string.dialog_button_dismiss);
        this.dismissText = ResourceHelperKt.stringRes(R.string.dialog_button_ok);
    }

    /**
     * Kind 1 stores the profile in extra, and onCreateDialog casts it back to MessageProfile. The public
     * Object fields must keep these types or onCreateDialog throws ClassCastException.
     */
    public MessageDialog(MessageProfile messageProfile, String str, String str2, DialogInterface.OnClickListener onClickListener, DashboardClickListener dashboardListener) {
        this.kind = 1;
        this.title = str;
        this.message = str2;
        this.listener = onClickListener;
        this.dismissText = dashboardListener;
        this.extra = messageProfile;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        switch (this.kind) {
            case 0:
                builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(this.title);
                builder.setMessage(this.message);
                // Action 3 only dismisses. The caller's listener, which may be null, goes with the
                // extra-text button.
                String dismissText = (String) this.dismissText;
                DialogClickListener dismissListener = new DialogClickListener(3);
                builder.setNegativeButton(dismissText, dismissListener);
                builder.setPositiveButton((String) this.extra, this.listener);
                break;
            default:
                builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(this.title);
                builder.setMessage(this.message);
                builder.setPositiveButton(R.string.dialog_button_dismiss, new ConfirmClickListener(2, this));
                MessageProfile messageProfile = (MessageProfile) this.extra;
                // A null profile or any other option type leaves only the dismiss button.
                if (MessageProfile.OptionType.DETAIL == (messageProfile != null ? messageProfile.getOptionType() : null)) {
                    String str = ResourceHelperKt.stringRes(R.string.button_detail);
                    // Without a caller listener this uses action 4, which falls to the default
                    // case and does not dismiss the dialog.
                    DialogInterface.OnClickListener detailListener = this.listener == null ? new DialogClickListener(4) : this.listener;
                    builder.setNegativeButton(str, detailListener);
                }
                break;
        }
        Dialog dialog = builder.create();
        // Both kinds block closing by an outside touch.
        switch (this.kind) {
            case 0:
                dialog.setCanceledOnTouchOutside(false);
                break;
            default:
                dialog.setCanceledOnTouchOutside(false);
                break;
        }
        return dialog;
    }
}
