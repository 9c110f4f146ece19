package app.dialog;

import android.app.Dialog;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.n_2;

import com.ralvivia.power.z44.R;

public final class MaintenanceThanksDialog extends n_2 {
    public static final int KIND_THANKS;

    static {
        KIND_THANKS = 0;
    }

    @Override // androidx.fragment.app.n_2
    public final Dialog g0() {
        b_2.a_2 builder = new b_2.a_2(Z());
        builder.a.d = builder.a.a.getText(R.string.dialog_title_thank);
        builder.a.f = builder.a.a.getText(R.string.message_maintenance_do_first);
        // Action 2 only dismisses.
        builder.b(R.string.dialog_button_dismiss, new DialogClickListener(2));
        Dialog dialog = builder.a();
        // Touching outside does not close the dialog, so the dismiss button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
