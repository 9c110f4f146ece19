/*
 * Builds a thank-you alert with a fixed title, a fixed message and a single dismiss button, and a
 * tap outside it does not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralvivia.power.z44.R;

public final class MaintenanceThanksDialog extends DialogFragment {
    public static final int KIND_THANKS;

    static {
        KIND_THANKS = 0;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.dialog_title_thank);
        builder.setMessage(R.string.message_maintenance_do_first);
        // Action code 2 makes the listener only dismiss the dialog.
        builder.setPositiveButton(R.string.dialog_button_dismiss, new DialogClickListener(2));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
