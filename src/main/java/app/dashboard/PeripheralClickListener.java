/*
 * Click handler for a dashboard peripheral row that defers its work: it posts a DispatchRunnable
 * of kind 24, carrying the peripheral and its icon view, to the app's global handler.
 */
package app.dashboard;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import kotlin.jvm.internal.Intrinsics;
import tasks.DispatchRunnable;

public final class PeripheralClickListener implements View.OnClickListener {
    public final DashboardAdapter owner;
    public final PowerPeripheral peripheral;
    public final AppCompatImageView iconView;

    public PeripheralClickListener(DashboardAdapter dashboardAdapter, PowerPeripheral powerPeripheral, AppCompatImageView appCompatImageView) {
        this.owner = dashboardAdapter;
        this.peripheral = powerPeripheral;
        this.iconView = appCompatImageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        DashboardAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PowerPeripheral peripheral = this.peripheral;
        Intrinsics.checkNotNullParameter(peripheral, "$peripheral");
        AppCompatImageView iconView = this.iconView;
        Intrinsics.checkNotNullParameter(iconView, "$this_apply");
        HondaPowerAppKt.getGlobalHandler().post(new DispatchRunnable(24, peripheral, iconView));
    }
}
