/*
 * Dismiss listener for a dashboard dialog. When the dialog closes, it cancels any running BLE scan
 * and then tells the fragment's action bar arrow listener that the select dialog is hidden.
 */
package app.base;

import android.content.DialogInterface;

import com.ralvivia.power.z44.ui.fragment.DashboardFragment;
import com.ralvivia.power.z44.utils.BleHelperKt;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardDismissListener implements DialogInterface.OnDismissListener {
    public final DashboardFragment fragment;

    public DashboardDismissListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = DashboardFragment.INITIAL_PAGE_INDEX;
        DashboardFragment dashboardFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // The scan is cancelled before the listener lookup, so it stops even if the lookup below
        // throws.
        BleHelperKt.cancelBleScan();
        DashboardFragment.ActionBarArrowInteractionListener actionBarArrowInteractionListener = dashboardFragment.actionBarArrowInteractionListener;
        // actionBarArrowInteractionListener is lateinit; an unset listener throws
        // UninitializedPropertyAccessException rather than being skipped.
        if (actionBarArrowInteractionListener != null) {
            actionBarArrowInteractionListener.onSelectDialogHidden();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("actionBarArrowInteractionListener");
            throw null;
        }
    }
}
