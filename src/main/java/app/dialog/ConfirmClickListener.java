package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

/**
 * Button handler of the app's own dialogs. Kind 1 is the OK button of a ConfirmMessageDialog and
 * runs its onConfirm callback, when there is one; any other kind only closes the dialog. The
 * dialog closes itself after every button.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final DialogFragment dialog;

    public ConfirmClickListener(int kind, DialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.kind == 1) {
            Function0<?> onConfirm = ((ConfirmMessageDialog) this.dialog).onConfirm;
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        }
    }
}
