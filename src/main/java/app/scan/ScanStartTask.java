/*
 * Posted every 8 s by ScanController's timer, it asks for a scan start only when scanning is
 * enabled and mode is 1, so the periodic cycle stays idle during a continuous scan.
 */
package app.scan;

import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;

public final class ScanStartTask implements Runnable {
    public static final ScanStartTask INSTANCE = new ScanStartTask();

    @Override
    public final void run() {
        if (ScanController.scanEnabled && ScanController.mode == 1) {
            EventHelperKt.postEvent(new BluetoothForegroundService.ScanControlEvent(true));
        }
    }
}
