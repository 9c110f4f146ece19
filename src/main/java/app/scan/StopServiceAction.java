package app.scan;

import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent;

import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.EventHelperKt;

import fa.a_2;

import ga.h_2;

import app.util.j_2;

public final class StopServiceAction extends h_2 implements a_2 {
    public final BluetoothForegroundService $service;
    public StopServiceAction(BluetoothForegroundService bluetoothForegroundService) {
        super(0);
        this.$service =
        bluetoothForegroundService;
    }

    @Override
    public final Object invoke() {
        boolean scanning = BluetoothForegroundService.scanning;
        // The scan is stopped before the timeout event is posted, so subscribers see it already
        // stopped.
        this.$service.stopBleScan();
        EventHelperKt.postEvent(new BluetoothScanTimeoutEvent());
        return j_2.a;
    }
}
