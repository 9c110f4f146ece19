/*
 * Handles dialog button clicks by an integer action code fixed at construction, so one class
 * serves several dialogs. Codes 0, 2 and 3 only dismiss. Code 1 also clears the control-action
 * display flag in the user profile and saves the profile before dismissing. Any other code does
 * nothing here.
 */
package app.dialog;

import android.content.DialogInterface;

import com.ralvivia.power.z44.HondaPowerAppKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int i) {
        this.action = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, final int i) {
        switch (this.action) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                HondaPowerAppKt.getUserProfile().setDisplayControlAction(false);
                // Saving after the setter stores the cleared flag.
                HondaPowerAppKt.saveUserProfile();
                dialogInterface.dismiss();
                return;
            case 2: {
                int kindThanks = MaintenanceThanksDialog.KIND_THANKS;
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                int kindDefault = MessageDialog.KIND_DEFAULT;
                dialogInterface.dismiss();
                return;
            }
            default: {
                int kindDefault = MessageDialog.KIND_DEFAULT;
                return;
            }
        }
    }
}
