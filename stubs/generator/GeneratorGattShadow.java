package generator;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the generator's side of a GATT link: a Robolectric shadow of BluetoothGatt that
 * hands the app's reads and writes to the SimulatedGenerator registered for the device's address
 * (GeneratorLink.attach) and answers with the generator's status and value, then delivers what the
 * generator sent. Register it with @Config(shadows = GeneratorGattShadow.class).
 */
@Implements(BluetoothGatt.class)
public class GeneratorGattShadow extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;

    private final Handler main = new Handler(Looper.getMainLooper());

    private SimulatedGenerator generator() {
        return GeneratorLink.generators.get(gatt.getDevice().getAddress());
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        SimulatedGenerator generator = generator();
        if (generator != null && gatt.getServices().isEmpty()) {
            for (BluetoothGattService service : generator.services()) addDiscoverableService(service);
        }
        return super.discoverServices();
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        SimulatedGenerator generator = generator();
        if (generator == null) return false;
        SimulatedGenerator.Answer answer = generator.read(characteristic.getUuid());
        main.post(() -> {
            characteristic.setValue(answer.value);
            getGattCallback().onCharacteristicRead(gatt, characteristic, answer.status);
            deliver(generator);
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        SimulatedGenerator generator = generator();
        if (generator == null) return false;
        int status = generator.write(characteristic.getUuid(), characteristic.getValue());
        main.post(() -> {
            getGattCallback().onCharacteristicWrite(gatt, characteristic, status);
            deliver(generator);
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        main.post(() -> getGattCallback().onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return true;
    }

    @Implementation
    @Override
    protected void disconnect() {
        SimulatedGenerator generator = generator();
        if (generator != null) generator.disconnect();
        super.disconnect();
        main.post(() -> getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED));
    }

    /** Delivers the generator's notifications and indications on this link. */
    void deliver(SimulatedGenerator generator) {
        for (SimulatedGenerator.Notice notice : generator.drainNotices()) {
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(notice.characteristic);
                if (characteristic != null) {
                    characteristic.setValue(notice.value);
                    getGattCallback().onCharacteristicChanged(gatt, characteristic);
                }
            }
        }
    }
}
