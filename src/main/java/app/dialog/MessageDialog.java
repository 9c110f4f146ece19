package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.n_2;

import app.ui.dashboard.DashboardClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.config.MessageProfile;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

public final class MessageDialog extends n_2 {
    public static final int KIND_DEFAULT;

    public final DialogInterface.OnClickListener listener;

    public final int kind;

    public final String title;

    // Kind 0: positive button text; kind 1: the dashboard click listener
    public Object onClickListener;

    public final String message;

    // Kind 0: negative button text; kind 1: the message profile
    public Object buttonText;

    static {
        KIND_DEFAULT = 0;
    }

    /**
     * Kind 0 stores Strings in both Object fields, and g0 casts them back to String.
     */
    public MessageDialog(String str, String str2, DialogInterface.OnClickListener onClickListener) {
        this.kind = 0;
        this.title = str;
        this.message = str2;
        this.listener = onClickListener;
        this.buttonText = ResourceHelperKt.stringRes(R.string.dialog_button_dismiss);
        this.onClickListener = ResourceHelperKt.stringRes(R.string.dialog_button_ok);
    }

    /**
     * Kind 1 stores the profile in buttonText, and g0 casts it back to MessageProfile. The public
     * Object fields must keep these types or g0 throws ClassCastException.
     */
    public MessageDialog(MessageProfile messageProfile, String str, String str2, DialogInterface.OnClickListener onClickListener, DashboardClickListener dashboardListener) {
        this.kind = 1;
        this.title = str;
        this.message = str2;
        this.listener = onClickListener;
        this.onClickListener = dashboardListener;
        this.buttonText = messageProfile;
    }

    @Override // androidx.fragment.app.n_2
    public final Dialog g0() {
        b_2.a_2 builder;
        switch (this.kind) {
            case 0:
                builder = new b_2.a_2(Y());
                builder.a.d = this.title;
                builder.a.f = this.message;
                // Action 3 only dismisses. The caller's listener, which may be null, goes with the
                // dismiss-text button.
                String positiveText = (String) this.onClickListener;
                DialogClickListener positiveListener = new DialogClickListener(3);
                builder.a.i = positiveText;
                builder.a.j = positiveListener;
                builder.a.g = (String) this.buttonText;
                builder.a.h = this.listener;
                break;
            default:
                builder = new b_2.a_2(Y());
                builder.a.d = this.title;
                builder.a.f = this.message;
                builder.b(R.string.dialog_button_dismiss, new DashboardClickListener(2, this));
                MessageProfile messageProfile = (MessageProfile) this.buttonText;
                // A null profile or any other option type leaves only the dismiss button.
                if (MessageProfile.OptionType.DETAIL == (messageProfile != null ? messageProfile.getOptionType() : null)) {
                    String str = ResourceHelperKt.stringRes(R.string.button_detail);
                    // Without a caller listener this uses action 4, which falls to the default
                    // case and does not dismiss the dialog.
                    DialogInterface.OnClickListener detailListener = this.listener == null ? new DialogClickListener(4) : this.listener;
                    builder.a.i = str;
                    builder.a.j = detailListener;
                }
                break;
        }
        Dialog dialog = builder.a();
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
