/*
 * Shows a one-button alert whose title comes from a string resource and whose text is set by
 * showMessage just before the fragment is shown. onCreateDialog reads both fields when the
 * fragment manager builds the dialog. The OK button is wired to a ConfirmClickListener that
 * receives this fragment, and the constructor's action is kept in onConfirm.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;

import com.ralvivia.power.z44.R;

import kotlin.jvm.functions.Function0;

public final class ConfirmMessageDialog extends DialogFragment {
    public static final int KIND_DEFAULT;
    public final Function0<Unit> onConfirm;
    public String message;
    public int titleRes;

    static {
        KIND_DEFAULT = 0;
    }

    public ConfirmMessageDialog() {
        this(null);
    }

    /**
     * The title defaults to the app name, and the message stays empty until showMessage replaces
     * it.
     */
    public ConfirmMessageDialog(Function0<Unit> action) {
        this.onConfirm = action;
        this.titleRes = R.string.app_name;
        this.message = "";
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(this.titleRes);
        builder.setMessage(this.message);
        builder.setPositiveButton(R.string.button_ok, new ConfirmClickListener(1, this));
        Dialog dialog = builder.create();
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void showMessage(String str, FragmentManager fragmentManager, String tag) {
        // Set before show so that onCreateDialog reads the new text when the dialog is built.
        this.message = str;
        show(fragmentManager, tag);
    }
}
