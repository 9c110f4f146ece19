/*
 * Handles clicks for the dashboard activity, with the kind given at construction choosing the
 * branch. Kind 0 opens the app's settings screen. Every other kind runs the generator-selection
 * branch: it picks the Bluetooth permission set for the running Android version, may ask the
 * system to switch Bluetooth on, and posts a SelectGeneratorEvent through the app's event helper.
 * NavigationChangeListener installs kind 1 on the dashboard toolbar's title, so tapping the title
 * on the dashboard destination runs the second branch.
 */
package app.ui.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.utils.EventHelperKt;

import java.util.Arrays;

import androidx.core.content.ContextCompat;
import com.ralvivia.power.z44.event.SelectGeneratorEvent;
import kotlin.jvm.internal.Intrinsics;
import pub.devrel.easypermissions.EasyPermissions;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 opens app settings, and any other value runs the Bluetooth
     * and generator-selection branch.
     */
    public final int kind;

    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DashboardActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openAppSettings();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                Object service = ContextCompat.getSystemService(appContext, BluetoothManager.class);
                // getSystemService returns null when the service is unavailable; checkNotNull
                // turns that into an immediate failure here instead of a later one at getAdapter.
                Intrinsics.checkNotNull(service);
                BluetoothAdapter adapter = ((BluetoothManager) service).getAdapter();
                String[] requiredPermissions;
                // Android 12 and later grant Bluetooth scanning through the runtime BLUETOOTH_SCAN
                // and BLUETOOTH_CONNECT permissions, while older versions tie it to fine location,
                // so the check below tests only the set that applies.
                if (HondaPowerAppKt.isAndroid12orLater()) {
                    requiredPermissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                } else {
                    requiredPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                }
                // The enable request is sent only when Bluetooth is off and the permissions are
                // already granted. SelectGeneratorEvent is posted either way.
                if (!adapter.isEnabled() && EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), Arrays.copyOf(requiredPermissions, requiredPermissions.length))) {
                    // startActivity does not wait for the user's answer, so the event below is
                    // posted while the enable prompt may still be open.
                    activity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                }
                EventHelperKt.postEvent(new SelectGeneratorEvent());
                return;
        }
    }
}
