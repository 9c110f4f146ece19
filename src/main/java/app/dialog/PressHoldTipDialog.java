package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralvivia.power.z44.R;

public final class PressHoldTipDialog extends DialogFragment {
    public int tipType;

    public PressHoldTipDialog(int i) {
        super();
        this.tipType = i;
        // Kept in the arguments, which the fragment manager hands back when it recreates the dialog.
        Bundle arguments = new Bundle();
        arguments.putInt("tipType", i);
        setArguments(arguments);
    }

    /**
     * The fragment manager recreates a shown dialog (after a rotation or a process restore) through
     * this constructor; onCreate reads the tip type back from the arguments.
     */
    public PressHoldTipDialog() {
        super();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tipType = requireArguments().getInt("tipType");
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int i;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.dialog_title_press_and_hold);
        // Only 1 selects the start tip; every other value shows the stop tip.
        if (this.tipType == 1) {
            i = R.string.message_control_action_start_tip;
        } else {
            i = R.string.message_control_action_stop_tip;
        }
        builder.setMessage(i);
        builder.setPositiveButton(R.string.dialog_button_dismiss, new DialogClickListener(0));
        // Action 1 turns the tip off for good by clearing the profile flag and saving it.
        DialogClickListener neverDisplayListener = new DialogClickListener(1);
        builder.setNegativeButton(R.string.dialog_button_never_display, neverDisplayListener);
        return builder.create();
    }
}
