package app.dialog;

import android.app.Dialog;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.n_2;

import app.ui.dashboard.DashboardClickListener;

import app.util.ConfirmResult;

import com.ralvivia.power.z44.R;

import functions.Action;

public final class ConfirmMessageDialog extends n_2 {
    public static final int KIND_DEFAULT;
    public final Action<ConfirmResult> onConfirm;
    public String message;
    public int titleRes;

    static {
        KIND_DEFAULT = 0;
    }

    public ConfirmMessageDialog() {
        // Leaves onConfirm null.
        this(null);
    }

    /**
     * Title defaults to the app name and the message to empty until showMessage sets it.
     */
    public ConfirmMessageDialog(Action<ConfirmResult> action) {
        this.onConfirm = action;
        this.titleRes = R.string.app_name;
        this.message = "";
    }

    @Override // androidx.fragment.app.n_2
    public final Dialog g0() {
        b_2.a_2 builder = new b_2.a_2(Y());
        builder.a.d = builder.a.a.getText(this.titleRes);
        builder.a.f = this.message;
        builder.b(R.string.button_ok, new DashboardClickListener(1, this));
        Dialog dialog = builder.a();
        // Only the OK button closes the dialog; an outside touch does not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void showMessage(String str, c0_2 fragmentManager, String tag) {
        // Set before j0 so that g0 reads the new text when the dialog is built.
        this.message = str;
        j0(fragmentManager, tag);
    }
}
