package app.dashboard;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import runtime.Checks;
import tasks.DispatchRunnable;

/**
 * Click handler for a dashboard peripheral icon.
 */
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
        // Owner is checked here but is not passed to the runnable.
        Checks.checkParameter("this$0", owner);
        PowerPeripheral peripheral = this.peripheral;
        Checks.checkParameter("$peripheral", peripheral);
        AppCompatImageView iconView = this.iconView;
        Checks.checkParameter("$this_apply", iconView);
        // Work is posted to the global handler, so it runs after onClick returns rather than
        // inline.
        HondaPowerAppKt.getGlobalHandler().post(new DispatchRunnable(24, peripheral, iconView));
    }
}
