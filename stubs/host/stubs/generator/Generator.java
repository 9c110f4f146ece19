/*
 * Stand-in for the generator (a BLE device) that the app pairs with and controls; the device can't be had here.
 * A simulated generator on Robolectric's Bluetooth shadows: it advertises under a BLE unit name the app supports,
 * serves the GATT services of BluetoothGattProfile for its protocol family (a model choice: Z44J serves
 * 066B…/B4EF…, Z45A serves 92CD…/01B6…) and answers the app's reads, writes and subscriptions from its own state
 * (passwords, guest flag, reset code, frame number, engine, fuel, output, eco, engine hours, error reason). The protocol is
 * worked out from the app's own code only: ble/PowerPeripheral, BluetoothGattProfile, BleSpec, the command
 * classes, engine/EngineProfiles and PowerProfiles, service/DeviceInteractiveService (which parses the answers)
 * and resolvers/EngineUnitResolvers (the value layouts).
 *
 * Entry point: Generator.attach(context, model, ownerPassword), before or while the app scans.
 */
package stubs.generator;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static com.ralvivia.power.z44.ble.BluetoothGattProfile.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.CanId;
import com.ralvivia.power.z44.ble.EngineMode;
import com.ralvivia.power.z44.ble.FunctionCommand;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.OutputVoltageSetting;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.engine.DataItem;
import com.ralvivia.power.z44.engine.DiagnosticCommand;
import com.ralvivia.power.z44.engine.DriveStatus;
import com.ralvivia.power.z44.engine.EngineEvent;
import com.ralvivia.power.z44.engine.EngineProfile;
import com.ralvivia.power.z44.engine.EngineProfiles;
import com.ralvivia.power.z44.engine.ErrorReason;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Generator {
    private static final int SUCCESS = BluetoothGatt.GATT_SUCCESS;
    private static final int READ_DENIED = BluetoothGatt.GATT_READ_NOT_PERMITTED;
    private static final int WRITE_DENIED = BluetoothGatt.GATT_WRITE_NOT_PERMITTED;
    private static final UUID CCCD = UUID.fromString(CHARACTERISTIC_CONFIG);
    /** The CAN ids the app takes as data drip (ble/CanDataDrip), sent once per DRIP_PERIOD while the drip runs. */
    private static final CanId[] DRIP = {CanId.INSUFFICIENT_OIL, CanId.ECU_STATUS, CanId.INV_STATUS, CanId.INV_INFO,
            CanId.ECU_INFO, CanId.INV_INFO2, CanId.ECU_INFO_ETC, CanId.ECU_DIAG_A, CanId.INV_DIAG, CanId.OUTPUT_SETTING};
    private static final long DRIP_PERIOD = 1000L;
    private static final long HOUR = 3_600_000L;
    private static int attached;

    private final GeneratorModel model;
    private final PowerProfile profile;
    private final EngineProfile engineProfile;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int resetCode;

    private String ownerPassword;
    private String guestPassword = BleSpec.DEFAULT_PASSWORD;
    private boolean guestOpen;
    private byte[] frameNumber;
    private byte[] controlSequence;
    private final OutputVoltageSetting voltageSetting = OutputVoltageSetting.OUTPUT_120V;
    private boolean running;
    private boolean ranOnce;
    private boolean eco;
    private boolean engineUnresponsive;
    private ErrorReason errorReason = ErrorReason.NO_ERROR;
    private int loadVa;
    private float fuelLitres;
    private int baseHours;
    private long runMillis;
    private long lastAdvance;

    private boolean inRange = true;
    private ScanResult advertisement;
    /** The one central connected to the unit, and a connectGatt(autoConnect) still waiting for it. */
    private Link link;
    private Link waiting;

    /**
     * Makes a generator of the given protocol family with this owner password, puts it in range of the phone's
     * Bluetooth adapter and advertises it to the app's scans.
     */
    public static Generator attach(Context context, GeneratorModel model, String ownerPassword) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        Generator generator = new Generator(manager.getAdapter(), model, ownerPassword, ++attached);
        generator.advertise();
        return generator;
    }

    private Generator(BluetoothAdapter adapter, GeneratorModel model, String ownerPassword, int index) {
        this.adapter = adapter;
        this.model = model;
        this.ownerPassword = ownerPassword;
        this.profile = profileOf(model);
        this.engineProfile = EngineProfiles.INSTANCE.getByEngineProfile(profile);
        int serial = 1000000 + index;
        // The frame number as the app writes it: "<frame type>-<serial>", a space and four zero bytes.
        this.frameNumber = frameBytes(profile.getFrameType() + "-" + serial);
        this.resetCode = (int) ((serial * 2654435761L) >>> 8) & 0xFFFFFF;
        this.controlSequence = model == GeneratorModel.Z44J ? profile.getControlSequence().clone() : new byte[0];
        this.fuelLitres = profile.getFuelTankVolume();
        this.lastAdvance = SystemClock.uptimeMillis();
        String address = String.format(Locale.ROOT, "E4:%02X:00:00:00:%02X",
                model == GeneratorModel.Z44J ? 0x44 : 0x45, index & 0xFF);
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(profile.getBleUnitName());
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        buildServices();
    }

    /**
     * The first supported profile of the model whose BLE unit name the app maps back to this model (PowerPeripheral
     * applies the advertised name as a frame type through PowerProfiles.getByFrameType).
     */
    private static PowerProfile profileOf(GeneratorModel model) {
        List<PowerProfile> supports = PowerProfiles.INSTANCE.getSupports();
        for (PowerProfile candidate : supports) {
            if (candidate.getGeneratorModel() != model) continue;
            for (PowerProfile byFrameType : supports) {
                if (byFrameType.getFrameType().equalsIgnoreCase(candidate.getBleUnitName())) {
                    if (byFrameType.getGeneratorModel() == model) return byFrameType;
                    break;
                }
            }
        }
        throw new IllegalArgumentException("No supported BLE unit name for " + model);
    }

    // region GATT database

    private void buildServices() {
        int rw = PROPERTY_READ | PROPERTY_WRITE;
        int subscribe = PROPERTY_NOTIFY | PROPERTY_INDICATE;
        if (model == GeneratorModel.Z44J) {
            service(REMOTE_CONTROL_SERVICE_UUID_STR,
                    ENGINE_CONTROL_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE,
                    ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR, PROPERTY_READ | subscribe,
                    CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR, rw,
                    FRAME_NUMBER_CHARACTERISTIC_UUID_STR, rw,
                    UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE,
                    CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, rw);
            service(DIAGNOSTIC_CONTROL_SERVICE_UUID_STR,
                    DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE,
                    DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR, subscribe,
                    FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR, PROPERTY_READ,
                    UNIT_OPERATION_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE);
        } else {
            service(BT_UNIT_CONTROL_SERVICE_UUID_STR,
                    BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE,
                    BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, rw,
                    BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR, PROPERTY_WRITE,
                    BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR, PROPERTY_READ,
                    CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR, PROPERTY_READ,
                    BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR, rw);
            service(GENERATOR_DATA_SERVICE_UUID_STR,
                    GENERATOR_DATA_REQUEST_UUID_STR, PROPERTY_WRITE,
                    GENERATOR_DATA_RESPONSE_UUID_STR, subscribe,
                    CAN_DATA_DRIP_UUID_STR, PROPERTY_NOTIFY,
                    ERROR_AND_WARNING_INFORMATION_UUID_STR, subscribe);
        }
    }

    /** One primary service with (uuid, properties) pairs; a notifying characteristic gets its CCCD. */
    private void service(String uuid, Object... chars) {
        BluetoothGattService service =
                new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < chars.length; i += 2) {
            int properties = (Integer) chars[i + 1];
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString((String) chars[i]),
                    properties, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & (PROPERTY_NOTIFY | PROPERTY_INDICATE)) != 0) {
                c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            c.setValue(new byte[0]); // the shadow hands a read on only for a characteristic holding a value
            service.addCharacteristic(c);
            characteristics.put(c.getUuid(), c);
        }
        services.add(service);
    }

    // endregion
    // region Radio: advertising and connections

    /**
     * Advertises the unit: the shadow scanner hands the result to every later startScan, and it is handed now to
     * the scans already running whose filters match.
     */
    public void advertise() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (!inRange || scanner == null) return;
        ShadowBluetoothLeScanner shadow = shadowOf(scanner);
        if (advertisement == null) {
            advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -55,
                    SystemClock.elapsedRealtimeNanos());
            shadow.addScanResult(advertisement);
        }
        for (ShadowBluetoothLeScanner.ScanParams scan : shadow.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && matches(scan.scanFilters(), advertisement)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter filter : filters) if (filter.matches(result)) return true;
        return false;
    }

    /** Flags, the complete local name (the BLE unit name, left out when blank) and the primary service UUID. */
    private byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] name = profile.getBleUnitName().getBytes(StandardCharsets.US_ASCII);
        if (name.length > 0) {
            out.write(name.length + 1);
            out.write(0x09);
            out.write(name, 0, name.length);
        }
        UUID primary = services.get(0).getUuid();
        out.write(17);
        out.write(0x07);
        for (int i = 0; i < 8; i++) out.write((int) (primary.getLeastSignificantBits() >>> (8 * i)));
        for (int i = 0; i < 8; i++) out.write((int) (primary.getMostSignificantBits() >>> (8 * i)));
        return out.toByteArray();
    }

    /** In range: advertising and connectable; out of range: the link drops and the unit is not seen. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (inRange) {
            advertise();
            main.post(this::connectWaiting);
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null && advertisement != null) {
            Set<ScanResult> results = ReflectionHelpers.getField(shadowOf(scanner), "scanResults");
            results.remove(advertisement);
        }
        advertisement = null;
        Link current = link;
        if (current != null) shadowOf(current.gatt).notifyDisconnection(device.getAddress());
    }

    /** BluetoothDevice.connectGatt made a client: serve it the unit's services and connect once in range. */
    private void onNewGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link created = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(created);
        for (BluetoothGattService service : services) shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : characteristics.values()) {
            if (!c.getDescriptors().isEmpty()) shadow.allowCharacteristicNotification(c);
        }
        waiting = created;
        main.post(this::connectWaiting);
    }

    private void connectWaiting() {
        Link next = waiting;
        if (next == null || !inRange || shadowOf(next.gatt).isClosed()) return;
        waiting = null;
        Link current = link;
        if (current != null && current != next) shadowOf(current.gatt).notifyDisconnection(device.getAddress());
        link = next;
        shadowOf(next.gatt).notifyConnection(device.getAddress());
    }

    /** The client side of one connection: sees the app's GATT calls and answers them from the unit's state. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();
        Permission session;
        boolean resetGranted;
        boolean drip;
        int sequence;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) disconnected(this);
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            app.onCharacteristicWrite(gatt, c, written(this, c.getUuid(), value == null ? new byte[0] : value));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            int answer = read(this, c);
            app.onCharacteristicRead(gatt, c, c.getValue(), answer);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid())) {
                byte[] value = d.getValue();
                if (value != null && value.length > 0 && (value[0] & 0x03) != 0) {
                    subscribed.add(d.getCharacteristic().getUuid());
                } else {
                    subscribed.remove(d.getCharacteristic().getUuid());
                }
            }
            app.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status, byte[] value) {
            app.onDescriptorRead(gatt, d, status, value);
        }
    }

    private synchronized void disconnected(Link closed) {
        if (link == closed) link = null;
        closed.session = null;
        closed.resetGranted = false;
        closed.drip = false;
    }

    /** Sends a notification or indication if the client subscribed to it on this connection. */
    private void send(Link to, String uuid, byte[] value) {
        BluetoothGattCharacteristic c = characteristics.get(UUID.fromString(uuid));
        if (to != link || c == null || !to.subscribed.contains(c.getUuid())) return;
        c.setValue(value);
        to.app.onCharacteristicChanged(to.gatt, c, value);
    }

    private void notifyLater(Link to, String uuid, byte[] value) {
        main.post(() -> send(to, uuid, value));
    }

    // endregion
    // region Protocol

    private synchronized int written(Link from, UUID uuid, byte[] value) {
        switch (uuid.toString().toUpperCase(Locale.ROOT)) {
            case UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR:
                unlock(from, value);
                return SUCCESS;
            case CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR:
                return changePassword(from, value);
            case UNIT_OPERATION_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR:
                return unitOperation(from, value);
            case FRAME_NUMBER_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR:
                if (from.session != Permission.OWNER) return WRITE_DENIED;
                frameNumber = value.clone();
                return SUCCESS;
            case CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR:
                if (from.session != Permission.OWNER) return WRITE_DENIED;
                controlSequence = value.clone();
                return SUCCESS;
            case ENGINE_CONTROL_CHARACTERISTIC_UUID_STR:
                if (from.session == null || value.length != 1 || (value[0] & 0xFE) != 0) return WRITE_DENIED;
                if (engineUnresponsive) return SUCCESS; // taken, never carried out
                if (value[0] == 0x01) start(); else stop();
                return SUCCESS;
            case DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR:
                byte[] answer = diagnosticAnswer(value);
                if (answer != null) notifyLater(from, DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR, answer);
                return SUCCESS;
            case GENERATOR_DATA_REQUEST_UUID_STR:
                return generatorDataRequest(from, value);
            default:
                return WRITE_DENIED;
        }
    }

    /** Sets the characteristic to the answer and returns the read status. */
    private synchronized int read(Link from, BluetoothGattCharacteristic c) {
        byte[] value;
        switch (c.getUuid().toString().toUpperCase(Locale.ROOT)) {
            case FRAME_NUMBER_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR:
                // Read right after an unlock write: the unlock result.
                value = from.session == null ? null : frameNumber.clone();
                break;
            case CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR:
            case BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR:
                value = new byte[]{(byte) (guestOpen ? 1 : 0)};
                break;
            case ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR:
                advance();
                value = driveStatus(EngineEvent.READ_RESPONSE);
                break;
            case CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR:
                value = from.session == null ? null : controlSequence.clone();
                break;
            case FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR:
            case BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR:
            case CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR:
                value = "1.00".getBytes(StandardCharsets.US_ASCII);
                break;
            default:
                value = null;
        }
        c.setValue(value == null ? new byte[0] : value);
        return value == null ? READ_DENIED : SUCCESS;
    }

    /** byte 0: 0x01 owner, 0x02 guest (ASCII password after it), 0x03 reset (3-byte code); all zero: the trial. */
    private void unlock(Link from, byte[] value) {
        if (value.length == 0) return;
        switch (value[0]) {
            case 0x01:
                from.session = ownerPassword.equals(ascii(value)) ? Permission.OWNER : null;
                break;
            case 0x02:
                from.session = guestOpen && guestPassword.equals(ascii(value)) ? Permission.GUEST : null;
                break;
            case 0x03:
                from.resetGranted = value.length >= 4
                        && ((value[1] & 0xFF) << 16 | (value[2] & 0xFF) << 8 | (value[3] & 0xFF)) == resetCode;
                break;
            default:
                break; // the all-zero trial write after connecting: answered, changes nothing
        }
    }

    /** byte 0: 0x10 owner, 0x20 guest (bit 0: guest use open); then the ASCII password. Owner only. */
    private int changePassword(Link from, byte[] value) {
        if (from.session != Permission.OWNER || value.length == 0) return WRITE_DENIED;
        switch (value[0] & 0xF0) {
            case 0x10:
                ownerPassword = ascii(value);
                return SUCCESS;
            case 0x20:
                guestPassword = ascii(value);
                guestOpen = (value[0] & 0x01) == 0x01;
                return SUCCESS;
            default:
                return WRITE_DENIED;
        }
    }

    /** 0x03: password reset, after an unlock with the right reset code; 0x01: clear pairing, owner only. */
    private int unitOperation(Link from, byte[] value) {
        if (value.length == 0) return WRITE_DENIED;
        if (value[0] == 0x03 && from.resetGranted) {
            from.resetGranted = false;
            from.session = Permission.OWNER;
        } else if (value[0] != 0x01 || from.session != Permission.OWNER) {
            return WRITE_DENIED;
        }
        ownerPassword = BleSpec.DEFAULT_PASSWORD;
        guestPassword = BleSpec.DEFAULT_PASSWORD;
        guestOpen = false;
        return SUCCESS;
    }

    /** The 14-byte GeneratorDataRequest: byte 0 kind, bytes 4-5 CAN id, bytes 12-13 a function command. */
    private int generatorDataRequest(Link from, byte[] value) {
        if (value.length < 14) return WRITE_DENIED;
        int kind = value[0];
        int canId = word(value, 4);
        switch (kind) {
            case 0x01: // diagnose
                if (canId == CanId.FUNC_COMMAND.getValue()) {
                    int function = word(value, 12);
                    if (!perform(function)) return WRITE_DENIED;
                    byte[] data = {0x40, 0, 0, 0, 0, 0, (byte) (function >> 8), (byte) function};
                    notifyLater(from, GENERATOR_DATA_RESPONSE_UUID_STR, response(kind, CanId.FUNC_COMMAND_RES.getValue(), data));
                    return SUCCESS;
                }
                // fall through: any other CAN id is answered with its frame
            case 0x02: // status
                notifyLater(from, GENERATOR_DATA_RESPONSE_UUID_STR, response(kind, canId, canData(canId)));
                return SUCCESS;
            case 0x03: // start notification (CAN data drip)
                if (!from.drip) {
                    from.drip = true;
                    main.postDelayed(() -> drip(from), DRIP_PERIOD);
                }
                return SUCCESS;
            case 0x04: // stop notification
                from.drip = false;
                return SUCCESS;
            default:
                return WRITE_DENIED;
        }
    }

    private boolean perform(int function) {
        if (function == FunctionCommand.STOP_ENGINE.getValue()) {
            stop();
        } else if (function == FunctionCommand.START_ECO.getValue() || function == FunctionCommand.STOP_ECO.getValue()) {
            boolean on = function == FunctionCommand.START_ECO.getValue();
            if (eco != on) {
                advance();
                eco = on;
                statusChanged(null);
            }
        } else {
            return false;
        }
        return true;
    }

    private void drip(Link to) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (this) {
            if (to != link || !to.drip) return;
            advance();
            for (CanId id : DRIP) frames.add(canFrame(to, id.getValue()));
        }
        for (byte[] frame : frames) send(to, CAN_DATA_DRIP_UUID_STR, frame);
        main.postDelayed(() -> drip(to), DRIP_PERIOD);
    }

    /** 01B60003 answer: kind, DLC 8, error flag (no error), 0, CAN id at bytes 4-5, the 8 data bytes. */
    private static byte[] response(int kind, int canId, byte[] data) {
        byte[] frame = new byte[14];
        frame[0] = (byte) kind;
        frame[1] = 0x08;
        frame[4] = (byte) (canId >> 8);
        frame[5] = (byte) canId;
        System.arraycopy(data, 0, frame, 6, 8);
        return frame;
    }

    /** 01B60004/01B60005 frame: sequence, 0, DLC 8, CAN id at bytes 3-4, the 8 data bytes. */
    private byte[] canFrame(Link to, int canId) {
        byte[] frame = new byte[13];
        frame[0] = (byte) to.sequence++;
        frame[2] = 0x08;
        frame[3] = (byte) (canId >> 8);
        frame[4] = (byte) canId;
        System.arraycopy(canData(canId), 0, frame, 5, 8);
        return frame;
    }

    /** The 8 data bytes of a CAN id, laid out as resolvers/EngineUnitResolvers and PowerPeripheral read them. */
    private byte[] canData(int canId) {
        byte[] d = new byte[8];
        if (canId == CanId.ECU_STATUS.getValue()) {
            d[0] = engineMode().getValue();
            d[1] = (byte) (eco ? 0x01 : 0x00);
            d[2] = (byte) fuelRemainsLevel();
        } else if (canId == CanId.INV_INFO.getValue()) {
            put(d, 0, outputVa());
            put(d, 2, Math.round(outputAmps() * 10));
            put(d, 4, outputVolts());
        } else if (canId == CanId.INV_INFO2.getValue()) {
            put(d, 0, getEngineHours());
        } else if (canId == CanId.ECU_INFO_ETC.getValue()) {
            put(d, 0, Math.round(remainingHours() * 10));
            put(d, 2, Math.round(fuelLitres * 1000)); // thousandths of a litre on the CAN link
        } else if (canId == CanId.OUTPUT_SETTING.getValue()) {
            d[0] = voltageSetting.getValue();
        }
        // INSUFFICIENT_OIL, INV_STATUS, ECU_INFO and the DIAG frames: all clear on this unit.
        return d;
    }

    /**
     * Z44J diagnostic request [SOH, function, group, dataNo x2, data x2, check x2, EOT] on B4EF0002: answered on
     * B4EF0003 as one last frame (head 0x80) echoing the request with the two data bytes filled in as hex digits of
     * the requested byte of the reading. The reading is found through the unit's engine profile (EngineProfiles).
     */
    private byte[] diagnosticAnswer(byte[] request) {
        if (request.length < 10) return null;
        advance();
        char group = (char) request[2];
        String dataNo = "" + (char) request[3] + (char) request[4];
        for (DiagnosticCommand command : engineProfile.getCommands().values()) {
            if (command.getGroup() != group) continue;
            String[] numbers = command.getDataNo();
            int index = Arrays.asList(numbers).indexOf(dataNo);
            if (index < 0) continue;
            byte[] pair = diagnosticPair(command.getDataItem(), index, numbers.length);
            byte[] answer = new byte[11];
            answer[0] = (byte) 0x80;
            System.arraycopy(request, 0, answer, 1, 10);
            answer[6] = pair[0];
            answer[7] = pair[1];
            int sum = 0;
            for (int i = 2; i <= 7; i++) sum += answer[i] & 0xFF;
            byte[] check = String.format(Locale.ROOT, "%02X", sum & 0xFF).getBytes(StandardCharsets.US_ASCII);
            answer[8] = check[0];
            answer[9] = check[1];
            return answer;
        }
        return null;
    }

    /** The two ASCII characters for data number `index` of `count`: a hex byte of the reading, big-endian. */
    private byte[] diagnosticPair(DataItem item, int index, int count) {
        if (item == DataItem.MACHINE_CODE) {
            String code = String.format(Locale.ROOT, "%-" + (2 * count) + "s", profile.getEcuId());
            return code.substring(2 * index, 2 * index + 2).getBytes(StandardCharsets.US_ASCII);
        }
        int reading = diagnosticReading(item);
        int b = (reading >>> (8 * (count - 1 - index))) & 0xFF;
        return String.format(Locale.ROOT, "%02X", b).getBytes(StandardCharsets.US_ASCII);
    }

    /** A reading in the units of the diagnostic link (resolvers/EngineUnitResolvers). */
    private int diagnosticReading(DataItem item) {
        switch (item) {
            case OUTPUT_POWER: return outputVa();
            case OUTPUT_CURRENT: return Math.round(outputAmps() * 10);
            case POWER_VOLTAGE: return outputVolts();
            case FUEL_LEVEL: return Math.round(fuelLitres * 10);
            case FUEL_REMAINS: return Math.round(remainingHours() * 10);
            case FUEL_REMAINS_LEVEL: return fuelRemainsLevel();
            case ENGINE_HOURS: return getEngineHours();
            case ECO_SWITCH_STATUS: return eco ? 1 : 0;
            case OUTPUT_VOLTAGE_SETTING: return voltageSetting.getValue();
            default: return 0; // WARNING, FAULT: no flags set
        }
    }

    // endregion
    // region Engine

    private void start() {
        advance();
        if (running || fuelLitres <= 0) return;
        running = true;
        ranOnce = true;
        statusChanged(EngineEvent.ENGINE_START);
    }

    private void stop() {
        advance();
        if (!running) return;
        running = false;
        statusChanged(EngineEvent.ENGINE_STOP);
    }

    /** Z44J notifies 066B0003 on engine events; Z45A reports ECU_STATUS on 01B60005. */
    private void statusChanged(EngineEvent event) {
        Link to = link;
        if (to == null) return;
        if (model == GeneratorModel.Z44J) {
            if (event != null) notifyLater(to, ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR, driveStatus(event));
        } else {
            notifyLater(to, ERROR_AND_WARNING_INFORMATION_UUID_STR, canFrame(to, CanId.ECU_STATUS.getValue()));
        }
    }

    /** 066B0003: [engine event, drive status, error reason, output voltage]. */
    private byte[] driveStatus(EngineEvent event) {
        DriveStatus status = running ? DriveStatus.ENGINE_DRIVING : DriveStatus.ENGINE_STOPPING;
        return new byte[]{event.getCode(), status.getCode(), errorReason.getCode(), (byte) outputVolts()};
    }

    private EngineMode engineMode() {
        return running ? EngineMode.RUNNING : ranOnce ? EngineMode.STOP : EngineMode.WAITING;
    }

    /** Runs the engine clock up to now: engine hours grow and fuel burns; an empty tank stops the engine. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastAdvance;
        lastAdvance = now;
        if (!running || elapsed <= 0) return;
        float burnt = litresPerHour() * elapsed / HOUR;
        if (burnt < fuelLitres) {
            fuelLitres -= burnt;
            runMillis += elapsed;
            return;
        }
        runMillis += (long) (fuelLitres / litresPerHour() * HOUR);
        fuelLitres = 0;
        running = false;
        statusChanged(EngineEvent.ENGINE_STOP);
    }

    private int ratedVa() {
        PowerProfile.DashboardSpec spec = profile.getDashboardSpec();
        return Math.round(spec.getMax() * spec.getRatio());
    }

    /** A model choice: a tenth of the tank per hour idling plus a quarter at full load; eco saves a fifth. */
    private float litresPerHour() {
        float load = (float) loadVa / ratedVa();
        return profile.getFuelTankVolume() * (0.1f + 0.25f * load) * (eco ? 0.8f : 1f);
    }

    private float remainingHours() {
        return fuelLitres / litresPerHour();
    }

    private int fuelRemainsLevel() {
        return Math.round(fuelLitres / profile.getFuelTankVolume() * 20);
    }

    private int outputVolts() {
        if (!running) return 0;
        switch (voltageSetting) {
            case OUTPUT_100V: return 100;
            case OUTPUT_110V: return 110;
            case OUTPUT_115V: return 115;
            case OUTPUT_220V: return 220;
            case OUTPUT_230V: return 230;
            default: return 120;
        }
    }

    private int outputVa() {
        return running ? loadVa : 0;
    }

    private float outputAmps() {
        int volts = outputVolts();
        return volts == 0 ? 0f : (float) outputVa() / volts;
    }

    // endregion
    // region Byte helpers

    private static String ascii(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < value.length; i++) if (value[i] != 0) sb.append((char) (value[i] & 0xFF));
        return sb.toString();
    }

    private static byte[] frameBytes(String frameNumber) {
        byte[] text = (frameNumber + " ").getBytes(StandardCharsets.US_ASCII);
        return Arrays.copyOf(text, text.length + 4);
    }

    private static int word(byte[] value, int offset) {
        return (value[offset] & 0xFF) << 8 | (value[offset + 1] & 0xFF);
    }

    private static void put(byte[] data, int offset, int word) {
        data[offset] = (byte) (word >> 8);
        data[offset + 1] = (byte) word;
    }

    // endregion
    // region The unit by hand, and what tests read

    /** The user starts the engine at the unit (recoil or start switch). */
    public synchronized void pullStart() {
        start();
    }

    /** Appliances plugged in, in VA (capped at the rated output). */
    public synchronized void setLoad(int va) {
        advance();
        loadVa = Math.max(0, Math.min(va, ratedVa()));
    }

    /**
     * The unit detects a fault (CO sensor, failed stop...): a Z44J unit notifies an ERROR engine event with the reason
     * on 066B0003 and keeps the reason in its drive status until cleared with NO_ERROR.
     */
    public synchronized void reportError(ErrorReason reason) {
        advance();
        errorReason = reason;
        Link to = link;
        if (to != null && model == GeneratorModel.Z44J && reason != ErrorReason.NO_ERROR) {
            notifyLater(to, ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR, driveStatus(EngineEvent.ERROR));
        }
    }

    /** The unit stays connected but no longer carries out the app's engine start/stop commands (Z44J). */
    public synchronized void setEngineUnresponsive(boolean unresponsive) {
        engineUnresponsive = unresponsive;
    }

    /** Guest use opened on the unit beforehand, with the given guest password. */
    public synchronized void openGuest(String password) {
        guestPassword = password;
        guestOpen = true;
    }

    public synchronized void setEngineHours(int hours) {
        advance();
        baseHours = hours - (int) (runMillis / HOUR);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public synchronized String getFrameNumber() {
        return new String(frameNumber, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }

    /** The code printed for a password reset, as the user types it (hex). */
    public String getResetCode() {
        return String.format(Locale.ROOT, "%06X", resetCode);
    }

    public synchronized String getOwnerPassword() {
        return ownerPassword;
    }

    public synchronized String getGuestPassword() {
        return guestPassword;
    }

    public synchronized boolean isGuestOpen() {
        return guestOpen;
    }

    public synchronized boolean isEngineRunning() {
        advance();
        return running;
    }

    public synchronized boolean isEco() {
        return eco;
    }

    public synchronized int getEngineHours() {
        return baseHours + (int) (runMillis / HOUR);
    }

    public synchronized float getFuelLitres() {
        advance();
        return fuelLitres;
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    // endregion
}
