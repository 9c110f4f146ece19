package tasks;

import android.view.View;

import com.ralvivia.power.z44.ble.PowerPeripheral;

/**
 * Runs one deferred dashboard action chosen by kind. Kind 24 is the eco throttle button of a
 * peripheral: it switches the throttle to the other state and keeps the button disabled until the
 * generator reports its eco switch status (DashboardAdapter enables it again).
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object view;

    public DispatchRunnable(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 24) {
            PowerPeripheral peripheral = (PowerPeripheral) target;
            ((View) view).setEnabled(false);
            if (peripheral.getEcoSwitchStatus()) {
                peripheral.turnOffEcoThrottle();
            } else {
                peripheral.turnOnEcoThrottle();
            }
        }
    }
}
