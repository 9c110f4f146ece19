/*
 * Posted 3 s into each 8 s cycle, it stops the scan only in mode 1 with scanning enabled, so it
 * does not cut a mode-2 continuous scan short.
 */
package app.scan;

import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;

public final class ScanStopTask implements Runnable {
    public static final ScanStopTask INSTANCE = new ScanStopTask();

    @Override
    public final void run() {
        if (ScanController.scanEnabled && ScanController.mode == 1) {
            EventHelperKt.postEvent(new BluetoothForegroundService.ScanControlEvent(false));
        }
    }
}
