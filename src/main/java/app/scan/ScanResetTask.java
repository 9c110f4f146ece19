/*
 * Ends a continuous scan once the delay from setMode(2, j) elapses. It posts a scan stop and a
 * timeout event, then setMode(1, 0) restores the periodic cycle and shuts down the timer this task
 * runs on.
 */
package app.scan;

import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent;

import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;

import java.util.Timer;
import java.util.TimerTask;

public final class ScanResetTask extends TimerTask {
    @Override
    public final void run() {
        Timer it = ScanController.scanTimer;
        EventHelperKt.postEvent(new BluetoothForegroundService.ScanControlEvent(false));
        EventHelperKt.postEvent(new BluetoothScanTimeoutEvent());
        ScanController.setMode(1, 0L);
    }
}
