/*
 * Delayed dashboard refresh for one peripheral. On API 31 and higher it first vibrates. It then
 * tells the fragment's pager adapter that the page for that peripheral changed, passing the
 * ENGINE_STATUS payload. Case 0 and every other classId run the same steps.
 */
package app.base;

import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;
import com.ralvivia.power.z44.utils.UIHelperKt;

import app.dashboard.DashboardAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PeripheralScanRunnable implements Runnable {
    /**
     * Set by the poster to 0 or 1; the switch treats both alike.
     */
    public final int classId;
    public final DashboardFragment fragment;
    public final PowerPeripheral peripheral;

    public PeripheralScanRunnable(DashboardFragment dashboardFragment, PowerPeripheral powerPeripheral, int i) {
        this.classId = i;
        this.fragment = dashboardFragment;
        this.peripheral = powerPeripheral;
    }

    @Override
    public final void run() {
        // Sending a payload with notifyItemChanged lets the adapter bind only the engine status
        // part of the page instead of the whole page.
        DashboardAdapter.Payload payload = DashboardAdapter.Payload.ENGINE_STATUS;
        int i = this.classId;
        PowerPeripheral powerPeripheral = this.peripheral;
        DashboardFragment dashboardFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                Intrinsics.checkNotNullParameter(powerPeripheral, "$peripheral");
                // Vibration happens only from SDK 31 upward; on older devices the page still
                // refreshes, just without it.
                if (Build.VERSION.SDK_INT >= 31) {
                    UIHelperKt.vibrateNormally();
                }
                // pagerAdapter is lateinit. The runnable fires after its posting delay, and if the
                // adapter is unset at that moment it throws.
                RecyclerView.Adapter adapter = dashboardFragment.pagerAdapter;
                if (adapter != null) {
                    // The page position comes from indexOfLiveHistory for this peripheral and is
                    // passed on as it is.
                    adapter.notifyItemChanged(DashboardFragment.indexOfLiveHistory(powerPeripheral), payload);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
            default:
                int i3 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                Intrinsics.checkNotNullParameter(powerPeripheral, "$peripheral");
                if (Build.VERSION.SDK_INT >= 31) {
                    UIHelperKt.vibrateNormally();
                }
                RecyclerView.Adapter adapter2 = dashboardFragment.pagerAdapter;
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(DashboardFragment.indexOfLiveHistory(powerPeripheral), payload);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
        }
    }
}
