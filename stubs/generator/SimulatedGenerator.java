package generator;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ralvivia.power.z44.ble.BluetoothGattProfile;
import com.ralvivia.power.z44.utils.CheckCodeHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Stand-in for the portable generator, a Bluetooth LE device that cannot be had here. It keeps the
 * generator's state (passwords, pairing, frame number, engine, eco throttle, fuel, output, engine
 * hours) and answers the app's GATT reads and writes from it, for both protocol families of
 * BluetoothGattProfile: Z44J (services 066B/B4EF) and Z45A (services 92CD/01B6, plus the 066B
 * engine control). Notifications and indications it sends are queued; the Bluetooth glue (on
 * Robolectric's Bluetooth shadows) delivers them after the read or write callback. Worked out
 * from the app's own code (PowerPeripheral, DeviceInteractiveService, GeneratorDataRequest).
 */
public final class SimulatedGenerator {
    public static final int GATT_SUCCESS = BluetoothGatt.GATT_SUCCESS;
    public static final int READ_NOT_PERMITTED = BluetoothGatt.GATT_READ_NOT_PERMITTED;
    public static final int WRITE_NOT_PERMITTED = BluetoothGatt.GATT_WRITE_NOT_PERMITTED;

    /** A read result: GATT status and value. */
    public static final class Answer {
        public final int status;
        public final byte[] value;

        Answer(int status, byte[] value) {
            this.status = status;
            this.value = value;
        }
    }

    /** A value the generator sends on its own (notification or indication). */
    public static final class Notice {
        public final UUID characteristic;
        public final byte[] value;

        Notice(UUID characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    // Engine modes of the ECU status frame and the drive status notification codes.
    private static final byte MODE_WAITING = 0x00, MODE_RUNNING = 0x02, MODE_STOP = 0x03;
    private static final byte EVENT_READ = 0x00, EVENT_START = 0x01, EVENT_STOP = 0x02;
    private static final int CAN_ECU_STATUS = 786, CAN_INV_INFO = 818, CAN_INV_INFO2 = 850,
            CAN_ECU_INFO_ETC = 866, CAN_OUTPUT_SETTING = 1490, CAN_FUNC_COMMAND = 1984, CAN_FUNC_COMMAND_RES = 1970;
    private static final int FUNC_STOP_ENGINE = 0x0402, FUNC_START_ECO = 0x0403, FUNC_STOP_ECO = 0x0404;

    public final boolean z45a;
    public final String name;
    public String frameNumber;
    public String ownerPassword = "00000000";
    public String guestPassword = "00000000";
    public boolean guestOpen;
    public final String resetCode;
    public byte[] controlSequence = new byte[]{0x00};

    /** Whether the generator remembers this phone (set by an unlock, cleared by a pair clear). */
    public boolean paired;
    /** 0 locked, 1 owner, 2 guest. */
    public int unlocked;
    private boolean resetVerified;

    public boolean running;
    public boolean eco;
    public boolean dripping;
    /** Fuel in thousandths of the tank litres (Z45A tank 4.7 L = 4700; Z44J tank 19.2 L = 19200). */
    public int fuelMilli;
    public int engineHours = 12;
    public int loadVa = 900;
    public int voltage = 120;
    /** Output voltage setting code (1 = 100 V ... 4 = 120 V, 5 = 220 V, 6 = 230 V). */
    public int outputSetting = 0x04;
    private int runSeconds;

    private final Queue<Notice> notices = new ArrayDeque<>();

    public SimulatedGenerator(boolean z45a, String name, String frameNumber, String resetCode) {
        this.z45a = z45a;
        this.name = name;
        this.frameNumber = frameNumber;
        this.resetCode = resetCode;
        this.fuelMilli = z45a ? 3500 : 15000;
    }

    private static UUID u(String s) {
        return UUID.fromString(s);
    }

    private static BluetoothGattCharacteristic chr(BluetoothGattService service, String uuid, boolean notifying) {
        int properties = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                | (notifying ? BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE : 0);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notifying) {
            c.addDescriptor(new BluetoothGattDescriptor(u(BluetoothGattProfile.CHARACTERISTIC_CONFIG),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /** The GATT services this generator serves, with their characteristics and CCCDs. */
    public List<BluetoothGattService> services() {
        List<BluetoothGattService> list = new ArrayList<>();
        BluetoothGattService remote = new BluetoothGattService(u(BluetoothGattProfile.REMOTE_CONTROL_SERVICE_UUID_STR), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        chr(remote, BluetoothGattProfile.ENGINE_CONTROL_CHARACTERISTIC_UUID_STR, false);
        chr(remote, BluetoothGattProfile.ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR, true);
        chr(remote, BluetoothGattProfile.CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR, false);
        chr(remote, BluetoothGattProfile.FRAME_NUMBER_CHARACTERISTIC_UUID_STR, false);
        chr(remote, BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR, false);
        chr(remote, BluetoothGattProfile.CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, false);
        list.add(remote);
        if (!z45a) {
            BluetoothGattService diagnostic = new BluetoothGattService(u(BluetoothGattProfile.DIAGNOSTIC_CONTROL_SERVICE_UUID_STR), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            chr(diagnostic, BluetoothGattProfile.DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR, false);
            chr(diagnostic, BluetoothGattProfile.DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR, true);
            chr(diagnostic, BluetoothGattProfile.FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR, false);
            chr(diagnostic, BluetoothGattProfile.UNIT_OPERATION_CHARACTERISTIC_UUID_STR, false);
            list.add(diagnostic);
            return list;
        }
        BluetoothGattService unit = new BluetoothGattService(u(BluetoothGattProfile.BT_UNIT_CONTROL_SERVICE_UUID_STR), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        chr(unit, BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR, false);
        chr(unit, BluetoothGattProfile.BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, false);
        chr(unit, BluetoothGattProfile.BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR, false);
        chr(unit, BluetoothGattProfile.BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR, false);
        chr(unit, BluetoothGattProfile.CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR, false);
        chr(unit, BluetoothGattProfile.BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR, false);
        list.add(unit);
        BluetoothGattService data = new BluetoothGattService(u(BluetoothGattProfile.GENERATOR_DATA_SERVICE_UUID_STR), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        chr(data, BluetoothGattProfile.GENERATOR_DATA_REQUEST_UUID_STR, false);
        chr(data, BluetoothGattProfile.GENERATOR_DATA_RESPONSE_UUID_STR, true);
        chr(data, BluetoothGattProfile.CAN_DATA_DRIP_UUID_STR, true);
        chr(data, BluetoothGattProfile.ERROR_AND_WARNING_INFORMATION_UUID_STR, true);
        list.add(data);
        return list;
    }

    /** Values sent since the last call, in order. */
    public List<Notice> drainNotices() {
        List<Notice> out = new ArrayList<>(notices);
        notices.clear();
        return out;
    }

    /** The link dropped: the generator locks again. */
    public void disconnect() {
        unlocked = 0;
        resetVerified = false;
        dripping = false;
    }

    private static String ascii(byte[] v, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < v.length; i++) {
            if (v[i] != 0) sb.append((char) (v[i] & 0xFF));
        }
        return sb.toString();
    }

    private static boolean is(UUID c, String... uuids) {
        for (String s : uuids) {
            if (c.equals(u(s))) return true;
        }
        return false;
    }

    public Answer read(UUID c) {
        if (is(c, BluetoothGattProfile.ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR)) {
            return new Answer(GATT_SUCCESS, driveStatus(EVENT_READ));
        }
        if (is(c, BluetoothGattProfile.CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR)) {
            return new Answer(unlocked != 0 ? GATT_SUCCESS : READ_NOT_PERMITTED, controlSequence.clone());
        }
        if (is(c, BluetoothGattProfile.FRAME_NUMBER_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR)) {
            // The unlock result: a locked generator refuses to tell its frame number.
            if (unlocked == 0) return new Answer(READ_NOT_PERMITTED, new byte[0]);
            return new Answer(GATT_SUCCESS, frameNumber.getBytes(StandardCharsets.US_ASCII));
        }
        if (is(c, BluetoothGattProfile.CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR)) {
            return new Answer(GATT_SUCCESS, new byte[]{(byte) (guestOpen ? 1 : 0)});
        }
        if (is(c, BluetoothGattProfile.FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR,
                BluetoothGattProfile.CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR)) {
            return new Answer(GATT_SUCCESS, "1.0".getBytes(StandardCharsets.US_ASCII));
        }
        return new Answer(READ_NOT_PERMITTED, new byte[0]);
    }

    public int write(UUID c, byte[] v) {
        if (v == null || v.length == 0) return WRITE_NOT_PERMITTED;
        if (is(c, BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR)) {
            return unlock(v);
        }
        if (is(c, BluetoothGattProfile.CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR)) {
            if (unlocked != 1) return WRITE_NOT_PERMITTED;
            if ((v[0] & 0xF0) == 0x10) ownerPassword = ascii(v, 1);
            if ((v[0] & 0xF0) == 0x20) {
                guestPassword = ascii(v, 1);
                guestOpen = (v[0] & 0x01) == 0x01;
            }
            return GATT_SUCCESS;
        }
        if (is(c, BluetoothGattProfile.UNIT_OPERATION_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR)) {
            if (v[0] == 0x03) {
                if (!resetVerified) return WRITE_NOT_PERMITTED;
                ownerPassword = "00000000";
                resetVerified = false;
                return GATT_SUCCESS;
            }
            if (v[0] == 0x01 && unlocked == 1) {
                paired = false;
                return GATT_SUCCESS;
            }
            return WRITE_NOT_PERMITTED;
        }
        if (is(c, BluetoothGattProfile.FRAME_NUMBER_CHARACTERISTIC_UUID_STR, BluetoothGattProfile.BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR)) {
            if (unlocked != 1) return WRITE_NOT_PERMITTED;
            // The app pads the number with a space and four zero bytes.
            frameNumber = ascii(v, 0).trim();
            return GATT_SUCCESS;
        }
        if (is(c, BluetoothGattProfile.CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR)) {
            if (unlocked != 1) return WRITE_NOT_PERMITTED;
            controlSequence = v.clone();
            return GATT_SUCCESS;
        }
        if (is(c, BluetoothGattProfile.ENGINE_CONTROL_CHARACTERISTIC_UUID_STR)) {
            if (unlocked == 0) return WRITE_NOT_PERMITTED;
            if (v[0] == 0x01) setRunning(true);
            if (v[0] == 0x00) setRunning(false);
            return GATT_SUCCESS;
        }
        if (is(c, BluetoothGattProfile.DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR)) {
            return diagnose(v);
        }
        if (is(c, BluetoothGattProfile.GENERATOR_DATA_REQUEST_UUID_STR)) {
            return request(v);
        }
        return WRITE_NOT_PERMITTED;
    }

    /** [permission][password ASCII, 8 bytes]; all zero is the trial write after connecting, which it accepts. */
    private int unlock(byte[] v) {
        boolean trial = true;
        for (byte b : v) trial &= b == 0;
        if (trial) return GATT_SUCCESS;
        String password = ascii(v, 1);
        switch (v[0]) {
            case 0x01:
                unlocked = password.equals(ownerPassword) ? 1 : 0;
                break;
            case 0x02:
                unlocked = guestOpen && password.equals(guestPassword) ? 2 : 0;
                break;
            case 0x03:
                // Reset: bytes 1-3 carry the reset code as a 24-bit number.
                int code = ((v[1] & 0xFF) << 16) | ((v[2] & 0xFF) << 8) | (v[3] & 0xFF);
                resetVerified = code == Integer.parseInt(resetCode, 16);
                return GATT_SUCCESS;
            default:
                return WRITE_NOT_PERMITTED;
        }
        if (unlocked != 0) paired = true;
        return GATT_SUCCESS;
    }

    private void setRunning(boolean on) {
        if (on && fuelMilli <= 0) return;
        if (running == on) return;
        running = on;
        if (!z45a) {
            notices.add(new Notice(u(BluetoothGattProfile.ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR), driveStatus(on ? EVENT_START : EVENT_STOP)));
        } else {
            notices.add(new Notice(u(BluetoothGattProfile.GENERATOR_DATA_RESPONSE_UUID_STR), responseFrame(CAN_ECU_STATUS)));
        }
    }

    /** Drive status: engine event, drive status, error reason, output voltage. */
    private byte[] driveStatus(byte event) {
        return new byte[]{event, (byte) (running ? 0x01 : 0x00), 0x00, (byte) voltage};
    }

    /** Z44J diagnostic request: SOH, function, group, two dataNo chars, two data chars, check code, EOT. */
    private int diagnose(byte[] v) {
        if (v.length < 10 || unlocked == 0) return WRITE_NOT_PERMITTED;
        byte[] checked = Arrays.copyOfRange(v, 1, 7);
        byte[] cs = CheckCodeHelper.INSTANCE.cs(checked);
        if (cs[0] != v[7] || cs[1] != v[8]) return WRITE_NOT_PERMITTED;
        int value = diagnosticValue((char) v[2], "" + (char) v[3] + (char) v[4]);
        byte[] hex = String.format("%02X", value & 0xFF).getBytes(StandardCharsets.US_ASCII);
        byte[] answer = new byte[]{0x01, v[1], v[2], v[3], v[4], hex[0], hex[1], 0, 0, 0x04};
        byte[] answerCs = CheckCodeHelper.INSTANCE.cs(Arrays.copyOfRange(answer, 1, 7));
        answer[7] = answerCs[0];
        answer[8] = answerCs[1];
        // One frame: the head byte's top bit marks it as the last one.
        byte[] frame = new byte[answer.length + 1];
        frame[0] = (byte) 0x80;
        System.arraycopy(answer, 0, frame, 1, answer.length);
        notices.add(new Notice(u(BluetoothGattProfile.DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR), frame));
        return GATT_SUCCESS;
    }

    /** One byte of a Z44J diagnostic item; the engine profiles name no data numbers, so it is the running state. */
    private int diagnosticValue(char group, String dataNo) {
        return running ? 1 : 0;
    }

    /** Z45A generator data request: 14 bytes, type in byte 0, CAN id in bytes 4-5, function in 12-13. */
    private int request(byte[] v) {
        if (v.length < 14) return WRITE_NOT_PERMITTED;
        int canId = ((v[4] & 0xFF) << 8) | (v[5] & 0xFF);
        switch (v[0]) {
            case 0x01:
            case 0x02:
                if (canId == CAN_FUNC_COMMAND) {
                    if (unlocked == 0) return WRITE_NOT_PERMITTED;
                    int function = ((v[12] & 0xFF) << 8) | (v[13] & 0xFF);
                    if (function == FUNC_STOP_ENGINE) setRunning(false);
                    if (function == FUNC_START_ECO) eco = true;
                    if (function == FUNC_STOP_ECO) eco = false;
                    notices.add(new Notice(u(BluetoothGattProfile.GENERATOR_DATA_RESPONSE_UUID_STR), responseFrame(CAN_FUNC_COMMAND_RES)));
                } else {
                    notices.add(new Notice(u(BluetoothGattProfile.GENERATOR_DATA_RESPONSE_UUID_STR), responseFrame(canId)));
                }
                return GATT_SUCCESS;
            case 0x03:
                dripping = true;
                return GATT_SUCCESS;
            case 0x04:
                dripping = false;
                return GATT_SUCCESS;
            default:
                return WRITE_NOT_PERMITTED;
        }
    }

    /** The 8 data bytes of a CAN frame, from the generator's state. */
    public byte[] canData(int canId) {
        int current = running ? loadVa * 10 / Math.max(voltage, 1) : 0;
        int power = running ? loadVa : 0;
        int remainsTenths = running ? fuelMilli * 10 / Math.max(loadVa, 1) : 0;
        int level = fuelMilli * 20 / (z45a ? 4700 : 19200);
        switch (canId) {
            case CAN_ECU_STATUS:
                return new byte[]{running ? MODE_RUNNING : (runSeconds > 0 ? MODE_STOP : MODE_WAITING), (byte) (eco ? 1 : 0), (byte) level, 0, 0, 0, 0, 0};
            case CAN_INV_INFO:
                return new byte[]{(byte) (power >> 8), (byte) power, (byte) (current >> 8), (byte) current, (byte) (voltage >> 8), (byte) voltage, 0, 0};
            case CAN_INV_INFO2:
                return new byte[]{(byte) (engineHours >> 8), (byte) engineHours, 0, 0, 0, 0, 0, 0};
            case CAN_ECU_INFO_ETC:
                return new byte[]{(byte) (remainsTenths >> 8), (byte) remainsTenths, (byte) (fuelMilli >> 8), (byte) fuelMilli, 0, 0, 0, 0};
            case CAN_OUTPUT_SETTING:
                return new byte[]{(byte) outputSetting, 0, 0, 0, 0, 0, 0, 0};
            default:
                return new byte[8];
        }
    }

    /** Response on 01B60003: CAN id in bytes 4-5, data in the last 8 bytes. */
    private byte[] responseFrame(int canId) {
        byte[] frame = new byte[14];
        frame[0] = 0x02;
        frame[1] = 0x08;
        frame[4] = (byte) (canId >> 8);
        frame[5] = (byte) canId;
        System.arraycopy(canData(canId), 0, frame, 6, 8);
        return frame;
    }

    /** Drip frame on 01B60004: CAN id in bytes 3-4, data in the last 8 bytes. */
    private byte[] dripFrame(int canId) {
        byte[] frame = new byte[13];
        frame[1] = 0x08;
        frame[3] = (byte) (canId >> 8);
        frame[4] = (byte) canId;
        System.arraycopy(canData(canId), 0, frame, 5, 8);
        return frame;
    }

    /** One second of the generator's life: fuel burns and hours count while it runs; Z45A drips its CAN data. */
    public void tick() {
        if (running) {
            runSeconds++;
            fuelMilli = Math.max(0, fuelMilli - 1);
            if (runSeconds % 3600 == 0) engineHours++;
            if (fuelMilli == 0) setRunning(false);
        }
        if (z45a && dripping) {
            for (int canId : new int[]{CAN_ECU_STATUS, CAN_INV_INFO, CAN_INV_INFO2, CAN_ECU_INFO_ETC, CAN_OUTPUT_SETTING}) {
                notices.add(new Notice(u(BluetoothGattProfile.CAN_DATA_DRIP_UUID_STR), dripFrame(canId)));
            }
        }
    }
}
