/*
 * Runs a periodic BLE scan cycle and a one-off continuous scan mode. The static initializer starts
 * a timer that, every 8000 ms, posts ScanStartTask at offset 0 and ScanStopTask at offset 3000 to
 * the global handler, so in mode 1 with scanEnabled set each 8 s cycle scans for 3 s and then
 * pauses for 5 s. setMode(2, j) starts scanning at once and schedules ScanResetTask j ms later to
 * fall back to mode 1. While in mode 1, discovered bound peripherals that are neither alive nor
 * given up are reconnected.
 */
package app.scan;

import com.ralvivia.power.z44.event.DiscoveredEvent;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.TimerHelperKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;


public final class ScanController {
    public static int mode = 1;
    public static Timer scanTimer;
    public static boolean scanEnabled;

    /**
     * An i of 1 selects the periodic mode and drops any reset timer, and an i of 2 selects the
     * continuous mode; any other nonzero i returns with nothing changed.
     */
    public static void setMode(int i, long j) {
        // 0 stands for a missing mode
        if (i == 0) {
            throw null;
        }
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 1) {
                mode = 2;
                EventHelperKt.postEvent(new BluetoothForegroundService.ScanControlEvent(true));
                // The old reset timer is passed to shutdown before the field is pointed at the new
                // one.
                if (scanTimer != null) {
                    TimerHelperKt.shutdown(scanTimer);
                }
                Timer timer = new Timer();
                scanTimer = timer;
                timer.schedule(new ScanResetTask(), j);
            }
            return;
        }
        mode = 1;
        // A failure from shutdown is caught and dropped after mode is already 1, which leaves
        // scanTimer set.
        try {
            Timer timer2 = scanTimer;
            if (timer2 != null) {
                TimerHelperKt.shutdown(timer2);
            }
            scanTimer = null;
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralDiscovered(DiscoveredEvent discoveredEvent) {
        boolean z;
        Intrinsics.checkNotNullParameter(discoveredEvent, "event");
        PowerPeripheral p = discoveredEvent.peripheral;
        if (mode != 1) {
            z = true;
        } else {
            z = false;
        }
        if (z || !PeripheralManager.INSTANCE.hasBound(p) || p.isAlive() || p.getGiveUpAutoConnectMode()) {
            return;
        }
        PeripheralManager.INSTANCE.connect(discoveredEvent.peripheral, true, null);
    }

    static {
        ScanController scanController = new ScanController();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                HondaPowerAppKt.getGlobalHandler().post(ScanStartTask.INSTANCE);
            }
        }, 0L, 8000L);
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                HondaPowerAppKt.getGlobalHandler().post(ScanStopTask.INSTANCE);
            }
        }, 3000L, 8000L);
        EventHelperKt.registerSubscriber(scanController);
    }
}
