/*
 * Click handler shared by three dashboard controls, with the branch fixed by the classId given at
 * construction. Branch 0 closes the generator selection sheet, starts initial setup and, if
 * Bluetooth is off, asks the system to enable it. Branch 1 opens the connection guide, and any
 * other value opens the notification screen. Branch 0 reads the fragment's lateinit dialog, so it
 * must only fire after the fragment has assigned it.
 */
package app.base;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvivia.power.z44.ui.activity.GuideConnectionActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.NotificationActivity;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls through to the
     * notification branch.
     */
    public final int classId;
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment dashboardFragment, int i) {
        this.classId = i;
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        DashboardFragment dashboardFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialog = dashboardFragment.selectGeneratorDialog;
                // selectGeneratorDialog is lateinit: if it was never set, the branch throws
                // UninitializedPropertyAccessException instead of skipping the dialog.
                if (bottomSheetDialog != null) {
                    // Allowing state loss means the dismiss does not throw if the fragment's state
                    // has already been saved.
                    bottomSheetDialog.dismissAllowingStateLoss();
                    InitialSetupActivity.Companion companion = InitialSetupActivity.Companion;
                    InitialSetupActivity.Companion.start(dashboardFragment.requireContext(), false);
                    Context applicationContext = dashboardFragment.requireContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext().applicationContext");
                    // The BluetoothManager is taken from the application context; checkNotNull
                    // throws if the device offers no such service.
                    Object systemService = androidx.core.content.ContextCompat.getSystemService(applicationContext, BluetoothManager.class);
                    Intrinsics.checkNotNull(systemService);
                    // Setup has already been started either way; only when the adapter is off is
                    // the system enable prompt shown on top of it.
                    if (!((BluetoothManager) systemService).getAdapter().isEnabled()) {
                        dashboardFragment.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("selectGeneratorDialog");
                throw null;
            case 1:
                int i3 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                int i4 = GuideConnectionActivity.REQUEST_CODE;
                Context requireContext2 = dashboardFragment.requireContext();
                // Started from the context, not through a launcher, so no result comes back to the
                // fragment.
                requireContext2.startActivity(new Intent(requireContext2, GuideConnectionActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                int i5 = DashboardFragment.INITIAL_PAGE_INDEX;
                int i6 = NotificationActivity.REQUEST_CODE;
                // The notification screen is opened with a plain intent and no extras.
                dashboardFragment.startActivity(new Intent(dashboardFragment.getContext(), NotificationActivity.class));
                return;
        }
    }
}
