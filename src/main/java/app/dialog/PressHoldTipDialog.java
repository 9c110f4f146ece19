package app.dialog;

import android.app.Dialog;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.n_2;

import com.ralvivia.power.z44.R;

public final class PressHoldTipDialog extends n_2 {
    public final int tipType;

    public PressHoldTipDialog(int i) {
        super();
        this.tipType = i;
    }

    @Override // androidx.fragment.app.n_2
    public final Dialog g0() {
        int i;
        b_2.a_2 builder = new b_2.a_2(Z());
        builder.a.d = builder.a.a.getText(R.string.dialog_title_press_and_hold);
        // Only 1 selects the start tip; every other value shows the stop tip.
        if (this.tipType == 1) {
            i = R.string.message_control_action_start_tip;
        } else {
            i = R.string.message_control_action_stop_tip;
        }
        builder.a.f = builder.a.a.getText(i);
        builder.b(R.string.dialog_button_dismiss, new DialogClickListener(0));
        // Action 1 turns the tip off for good by clearing the profile flag and saving it.
        DialogClickListener neverDisplayListener = new DialogClickListener(1);
        builder.a.i = builder.a.a.getText(R.string.dialog_button_never_display);
        builder.a.j = neverDisplayListener;
        return builder.a();
    }
}
