/*
 * A Kotlin no-argument function bound to a BluetoothForegroundService; when invoked, it stops that
 * service's BLE scan and posts BluetoothScanTimeoutEvent, but only if the static scanning flag
 * shows a scan running.
 */
package app.scan;

import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent;

import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class StopServiceAction extends Lambda<Unit> implements Function0<Unit> {
    public final BluetoothForegroundService $service;
    public StopServiceAction(BluetoothForegroundService bluetoothForegroundService) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.$service =
        bluetoothForegroundService;
    }

    @Override
    public final Unit invoke() {
        boolean scanning = BluetoothForegroundService.scanning;
        // The flag is read once, so a scan that starts after this check is left running.
        if (!scanning) {
            return Unit.INSTANCE;
        }
        this.$service.stopBleScan();
        EventHelperKt.postEvent(new BluetoothScanTimeoutEvent());
        return Unit.INSTANCE;
    }
}
