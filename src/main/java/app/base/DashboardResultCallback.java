/*
 * Activity result callback for the dashboard, with the branch fixed by classId. Every branch acts
 * only when the result code is -1 (Activity.RESULT_OK) and the fragment has a selected peripheral.
 * Otherwise the result is dropped without notice. Branches 0 and 1 post a PeripheralScanRunnable
 * carrying the same id to the fragment's handler, to run 100 ms later. Any other id chains
 * straight into the engine start screen for that peripheral.
 */
package app.base;

import android.os.Handler;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ui.activity.EngineStartActivity;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Values 0 and 1 are passed on as the PeripheralScanRunnable classId; all other values take
     * the engine start branch.
     */
    public final int classId;
    public final DashboardFragment fragment;

    public DashboardResultCallback(DashboardFragment dashboardFragment, int i) {
        this.classId = i;
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int i = this.classId;
        DashboardFragment dashboardFragment = this.fragment;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                // -1 is RESULT_OK; any other code, such as 0 for a cancelled screen, returns
                // without doing anything.
                if (activityResult.getResultCode() == -1) {
                    PowerPeripheral powerPeripheral = dashboardFragment.selectedPeripheral;
                    // A null selectedPeripheral is not treated as an error; the result is ignored.
                    if (powerPeripheral != null) {
                        Handler handler = dashboardFragment.handler;
                        if (handler != null) {
                            // The refresh is deferred by 100 ms on the handler's thread instead of
                            // running inside the result callback.
                            handler.postDelayed(new PeripheralScanRunnable(dashboardFragment, powerPeripheral, 0), 100);
                            return;
                        } else {
                            // handler is lateinit: a success result that arrives before it is set
                            // throws here rather than dropping the refresh.
                            Intrinsics.throwUninitializedPropertyAccessException("handler");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i3 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                if (activityResult2.getResultCode() == -1) {
                    PowerPeripheral powerPeripheral2 = dashboardFragment.selectedPeripheral;
                    if (powerPeripheral2 != null) {
                        Handler handler2 = dashboardFragment.handler;
                        if (handler2 != null) {
                            // Same path as branch 0 but tags the runnable with 1;
                            // PeripheralScanRunnable runs the same steps for both ids.
                            handler2.postDelayed(new PeripheralScanRunnable(dashboardFragment, powerPeripheral2, 1), 100);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("handler");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                ActivityResult activityResult3 = (ActivityResult) obj;
                int i4 = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                if (activityResult3.getResultCode() == -1) {
                    PowerPeripheral powerPeripheral3 = dashboardFragment.selectedPeripheral;
                    if (powerPeripheral3 != null) {
                        int i5 = EngineStartActivity.REQUEST_CODE;
                        // This branch starts another screen instead of refreshing. The intent is
                        // built for the selected peripheral and sent through engineStartLauncher,
                        // so its result returns to whatever callback that launcher was registered
                        // with.
                        dashboardFragment.engineStartLauncher.launch(EngineStartActivity.EngineStartLauncher.createIntent(dashboardFragment, powerPeripheral3));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
