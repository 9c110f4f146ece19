/*
 * Collects the UUID strings of four BLE services and their characteristics, a lazily built table
 * mapping characteristic UUIDs to readable names, two logging methods that turn a read or write
 * event into one line through that table, and a password normaliser. All of it is reached through
 * the singleton INSTANCE, whose private constructor does no work; the table is built on the first
 * getFormatMap call, which both logging methods make, and is reused afterwards.
 */
package com.ralvivia.power.z44.ble;

import android.util.ArrayMap;
import android.util.Log;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * BLE service and characteristic UUIDs with debug logging helpers.
 */
public final class BleSpec {
    /**
     * Logs one line under tag BleDebug: an arrow, an operation label, the characteristic's name
     * and a status label; debug(UUID.fromString(ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID), 1, 0)
     * logs "---> Read  Drive Status (success)".
     */
    public final void debug(UUID uuid, int last, int status) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        StringBuilder sb = new StringBuilder();
        sb.append("---> ");
        // Only 1 and 2 get a label, both six characters wide so that names line up; any other
        // value adds nothing, and the name follows the arrow directly.
        switch (last) {
            case 1:
                sb.append("Read  ");
                break;
            case 2:
                sb.append("Write ");
                break;
            default:
                break;
        }
        // A UUID missing from the table, such as the control sequence configuration characteristic
        // or any service UUID, gets null from the map, which StringBuilder writes as the text
        // null.
        sb.append((String) getFormatMap().get(uuid));
        sb.append(" ");
        // Status 0 prints (success), 2 and 3 share (Not Permitted), 257 prints (failure), and any
        // other value is printed as its bare number, so 133 gives "133".
        switch (status) {
            case 0:
                sb.append("(success)");
                break;
            case 2:
            case 3:
                sb.append("(Not Permitted)");
                break;
            case 257:
                sb.append("(failure)");
                break;
            default:
                sb.append(status);
                break;
        }
        Log.i("BleDebug", sb.toString());
    }

    /**
     * Builds the same arrow, label and name as debug but never uses status, so the line ends in a
     * trailing space; it logs under tag BleDebug2.
     */
    public final void debug2(UUID uuid, int last, int status) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        StringBuilder sb = new StringBuilder();
        sb.append("---> ");
        switch (last) {
            case 1:
                sb.append("Read  ");
                break;
            case 2:
                sb.append("Write ");
                break;
        }
        sb.append((String) getFormatMap().get(uuid));
        sb.append(" ");
        Log.i("BleDebug2", sb.toString());
    }

    public static final BleSpec INSTANCE = new BleSpec();

    // Readable names of the known characteristics, built on first use
    private static final Lazy formatMapDelegate = LazyKt.lazy(new Function0<ArrayMap<UUID, String>>() {
        // Keys are parsed from literals rather than taken from the constants below, so a changed
        // constant must be changed here too for its name to show. UUID compares by value, so a
        // lookup matches however the caller's UUID was spelled. Change Password, Frame Number and
        // Unit Operation each appear under two services, so a log line alone does not tell which
        // service was used.
        public final ArrayMap<UUID, String> invoke() {
            ArrayMap<UUID, String> formatMap = new ArrayMap<>();
            formatMap.put(UUID.fromString("066B0002-5D90-4939-A7BA-7B9222F53E81"), "Engine Control");
            formatMap.put(UUID.fromString("066B0003-5D90-4939-A7BA-7B9222F53E81"), "Drive Status");
            formatMap.put(UUID.fromString("066B0005-5D90-4939-A7BA-7B9222F53E81"), "Frame Number");
            formatMap.put(UUID.fromString("066B0006-5D90-4939-A7BA-7B9222F53E81"), "Unlock Protected");
            formatMap.put(UUID.fromString("066B0007-5D90-4939-A7BA-7B9222F53E81"), "Change Password");

            formatMap.put(UUID.fromString("B4EF0002-62D2-483C-8293-119E2A99A82B"), "Diagnostic Command");
            formatMap.put(UUID.fromString("B4EF0003-62D2-483C-8293-119E2A99A82B"), "Diagnostic Response");
            formatMap.put(UUID.fromString("B4EF0005-62D2-483C-8293-119E2A99A82B"), "Unit Operation");
            formatMap.put(UUID.fromString("B4EF0004-62D2-483C-8293-119E2A99A82B"), "Firmware Version");

            formatMap.put(UUID.fromString("92CD0002-4F59-4599-A73C-C92C4AC7AADE"), "Unlock Protect");
            formatMap.put(UUID.fromString("92CD0003-4F59-4599-A73C-C92C4AC7AADE"), "Change Password");
            formatMap.put(UUID.fromString("92CD0004-4F59-4599-A73C-C92C4AC7AADE"), "Unit Operation");
            formatMap.put(UUID.fromString("92CD0005-4F59-4599-A73C-C92C4AC7AADE"), "BT Firmware Version");
            formatMap.put(UUID.fromString("92CD0006-4F59-4599-A73C-C92C4AC7AADE"), "CAN Firmware Version");
            formatMap.put(UUID.fromString("92CD0007-4F59-4599-A73C-C92C4AC7AADE"), "Frame Number");

            formatMap.put(UUID.fromString("01B60002-875A-4C56-B8BF-5103CAFAEEC7"), "Generator Data Request");
            formatMap.put(UUID.fromString("01B60003-875A-4C56-B8BF-5103CAFAEEC7"), "Generator Data Response");
            formatMap.put(UUID.fromString("01B60004-875A-4C56-B8BF-5103CAFAEEC7"), "CAN Data Drip");
            formatMap.put(UUID.fromString("01B60005-875A-4C56-B8BF-5103CAFAEEC7"), "Error and Warning Information");
            return formatMap;
        }
    });

    /**
     * Each characteristic UUID below differs from its service UUID only in the final character of
     * the first group.
     */
    public static final String REMOTE_CONTROL_SERVICE_UUID = "066B0001-5D90-4939-A7BA-7B9222F53E81";

    public static final String ENGINE_CONTROL_CHARACTERISTIC_UUID = "066B0002-5D90-4939-A7BA-7B9222F53E81";
    public static final String ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID = "066B0003-5D90-4939-A7BA-7B9222F53E81";
    public static final String CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID = "066B0004-5D90-4939-A7BA-7B9222F53E81";
    public static final String FRAME_NUMBER_CHARACTERISTIC_UUID = "066B0005-5D90-4939-A7BA-7B9222F53E81";
    public static final String UNLOCK_PROTECT_CHARACTERISTIC_UUID = "066B0006-5D90-4939-A7BA-7B9222F53E81";
    public static final String CHANGE_PASSWORD_CHARACTERISTIC_UUID = "066B0007-5D90-4939-A7BA-7B9222F53E81";
    /**
     * The value toCompatiblePassword returns for any password made only of zeros.
     */
    public static final String DEFAULT_PASSWORD = "00000000";

    public static final String DIAGNOSTIC_CONTROL_SERVICE_UUID = "B4EF0001-62D2-483C-8293-119E2A99A82B";

    public static final String DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID = "B4EF0002-62D2-483C-8293-119E2A99A82B";
    public static final String DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID = "B4EF0003-62D2-483C-8293-119E2A99A82B";
    public static final String UNIT_OPERATION_CHARACTERISTIC_UUID = "B4EF0005-62D2-483C-8293-119E2A99A82B";
    public static final String FIRMWARE_VERSION_CHARACTERISTIC_UUID = "B4EF0004-62D2-483C-8293-119E2A99A82B";
    public static final String CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String BT_UNIT_CONTROL_SERVICE_UUID = "92CD0001-4F59-4599-A73C-C92C4AC7AADE";

    public static final String BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID = "92CD0002-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID = "92CD0003-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID = "92CD0004-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID = "92CD0005-4F59-4599-A73C-C92C4AC7AADE";
    public static final String CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID = "92CD0006-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID = "92CD0007-4F59-4599-A73C-C92C4AC7AADE";

    public static final String GENERATOR_DATA_SERVICE_UUID = "01B60001-875A-4C56-B8BF-5103CAFAEEC7";

    public static final String GENERATOR_DATA_REQUEST_UUID = "01B60002-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String GENERATOR_DATA_RESPONSE_UUID = "01B60003-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String CAN_DATA_DRIP_UUID = "01B60004-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String ERROR_AND_WARNING_INFORMATION_UUID = "01B60005-875A-4C56-B8BF-5103CAFAEEC7";

    /**
     * Returns the one shared, mutable map, so an entry a caller adds or removes changes what every
     * later debug and debug2 call prints.
     */
    public final ArrayMap<UUID, String> getFormatMap() {
        // Kotlin's lazy without a mode argument synchronizes the first call, so the table is built
        // once even when several threads log at the same time.
        return (ArrayMap) formatMapDelegate.getValue();
    }

    private BleSpec() {
    }

    /**
     * Replaces any password made only of '0' characters, including the empty string, with
     * DEFAULT_PASSWORD, and returns everything else unchanged: "0", "0000" and "" all map to it,
     * while "0120" comes back as is.
     */
    public final String toCompatiblePassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // Anchored at both ends with *, so every character must be 0 and zero characters also
        // match.
        Pattern pattern = Pattern.compile("^[0]*$");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        if (pattern.matcher(password).matches()) {
            return DEFAULT_PASSWORD;
        }
        return password;
    }
}
