package generator;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the generator's radio: puts a SimulatedGenerator near the phone on Robolectric's
 * Bluetooth shadows. It switches the adapter on, advertises the generator to every running LE scan,
 * accepts the app's GATT connection, and once a second lets the generator run (tick) and delivers
 * what it sends. Reads and writes go through GeneratorGattShadow.
 */
public final class GeneratorLink {
    static final Map<String, SimulatedGenerator> generators = new HashMap<>();
    private static final long TICK_MS = 1000L;

    private GeneratorLink() {
    }

    public static BluetoothDevice attach(Context context, SimulatedGenerator generator, String address) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(generator.name);
        generators.put(address, generator);
        Handler main = new Handler(Looper.getMainLooper());
        // The generator accepts every connection the app opens.
        shadowDevice.setGattConnectionInterceptor(gatt -> main.post(() ->
                shadowDevice.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED)));
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                advertise(adapter, device);
                generator.tick();
                for (BluetoothGatt gatt : shadowDevice.getBluetoothGatts()) {
                    GeneratorGattShadow link = Shadow.extract(gatt);
                    if (!link.isClosed()) link.deliver(generator);
                }
                generator.drainNotices();
                main.postDelayed(this, TICK_MS);
            }
        }, TICK_MS);
        return device;
    }

    private static void advertise(BluetoothAdapter adapter, BluetoothDevice device) {
        if (adapter.getBluetoothLeScanner() == null) return;
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        List<ScanCallback> callbacks = new ArrayList<>(scanner.getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
        }
    }
}
