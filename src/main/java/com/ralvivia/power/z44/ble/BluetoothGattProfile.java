/*
 * Gives Android Bluetooth LE code named handles to the services, characteristics and descriptors
 * of one connected device, found by fixed UUIDs. Each UUID string is parsed once in the static
 * block and exposed through Companion getters. Each instance wraps one BluetoothGatt and builds a
 * chain of lazy lookups: a service is fetched from the gatt, its characteristics from that
 * service, and a descriptor from its characteristic. A getter runs its lookup once and caches the
 * result. A null service therefore yields null characteristics and descriptors below it, so
 * callers must check for null and should build instances only after service discovery.
 */
package com.ralvivia.power.z44.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;

import java.util.List;
import java.util.UUID;

/**
 * One instance serves one BluetoothGatt connection; nothing is looked up until a getter is first
 * called. The shown code never closes or disconnects the gatt it is given.
 */
public final class BluetoothGattProfile {
    /**
     * Each string constant below, except CHARACTERISTIC_CONFIG, has a parsed UUID field of
     * matching name that the static block fills, so a changed string changes the parsed value too.
     * The first seven constants, apart from CHARACTERISTIC_CONFIG, identify the remote control
     * service and its characteristics.
     */
    public static final String REMOTE_CONTROL_SERVICE_UUID_STR = "066B0001-5D90-4939-A7BA-7B9222F53E81";
    public static final String ENGINE_CONTROL_CHARACTERISTIC_UUID_STR = "066B0002-5D90-4939-A7BA-7B9222F53E81";
    public static final String ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR = "066B0003-5D90-4939-A7BA-7B9222F53E81";
    /**
     * The standard Bluetooth client characteristic configuration descriptor, through which
     * notifications or indications are switched on. It has no parsed static field and is parsed
     * again in each descriptor lookup. Its lower-case hex is harmless, because UUID.fromString and
     * UUID.equals ignore letter case.
     */
    public static final String CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR = "066B0004-5D90-4939-A7BA-7B9222F53E81";
    public static final String FRAME_NUMBER_CHARACTERISTIC_UUID_STR = "066B0005-5D90-4939-A7BA-7B9222F53E81";
    public static final String UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR = "066B0006-5D90-4939-A7BA-7B9222F53E81";
    public static final String CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR = "066B0007-5D90-4939-A7BA-7B9222F53E81";
    /**
     * The diagnostic control service and the four characteristics looked up under it share one
     * UUID suffix.
     */
    public static final String DIAGNOSTIC_CONTROL_SERVICE_UUID_STR = "B4EF0001-62D2-483C-8293-119E2A99A82B";
    public static final String DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR = "B4EF0002-62D2-483C-8293-119E2A99A82B";
    public static final String DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR = "B4EF0003-62D2-483C-8293-119E2A99A82B";
    public static final String FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR = "B4EF0004-62D2-483C-8293-119E2A99A82B";
    public static final String UNIT_OPERATION_CHARACTERISTIC_UUID_STR = "B4EF0005-62D2-483C-8293-119E2A99A82B";
    /**
     * Strings for the BT unit control service and its six characteristics; each lookup below
     * searches only this service.
     */
    public static final String BT_UNIT_CONTROL_SERVICE_UUID_STR = "92CD0001-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR = "92CD0002-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR = "92CD0003-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR = "92CD0004-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR = "92CD0005-4F59-4599-A73C-C92C4AC7AADE";
    public static final String CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR = "92CD0006-4F59-4599-A73C-C92C4AC7AADE";
    public static final String BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR = "92CD0007-4F59-4599-A73C-C92C4AC7AADE";
    /**
     * Strings for the generator data service and its four characteristics, including the two whose
     * descriptors make up the z45A indicate list.
     */
    public static final String GENERATOR_DATA_SERVICE_UUID_STR = "01B60001-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String GENERATOR_DATA_REQUEST_UUID_STR = "01B60002-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String GENERATOR_DATA_RESPONSE_UUID_STR = "01B60003-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String CAN_DATA_DRIP_UUID_STR = "01B60004-875A-4C56-B8BF-5103CAFAEEC7";
    public static final String ERROR_AND_WARNING_INFORMATION_UUID_STR = "01B60005-875A-4C56-B8BF-5103CAFAEEC7";

    /**
     * Singleton holding the getters for the parsed UUIDs. The constructor lambdas read UUIDs
     * through it, and it is created before the static block runs, which is fine because its
     * getters are called only after the class has finished initialising.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Parsed forms of the strings above, assigned once in the static block. Some are public and
     * some private, but every one can be read through a Companion getter.
     */
    private static final UUID REMOTE_CONTROL_SERVICE_UUID;
    private static final UUID ENGINE_CONTROL_CHARACTERISTIC_UUID;
    private static final UUID ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID;
    private static final UUID CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID;
    private static final UUID FRAME_NUMBER_CHARACTERISTIC_UUID;
    public static final UUID UNLOCK_PROTECT_CHARACTERISTIC_UUID;
    private static final UUID CHANGE_PASSWORD_CHARACTERISTIC_UUID;
    private static final UUID DIAGNOSTIC_CONTROL_SERVICE_UUID;
    public static final UUID DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID;
    public static final UUID DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID;
    private static final UUID FIRMWARE_VERSION_CHARACTERISTIC_UUID;
    private static final UUID UNIT_OPERATION_CHARACTERISTIC_UUID;
    private static final UUID BT_UNIT_CONTROL_SERVICE_UUID;
    public static final UUID BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID;
    private static final UUID BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID;
    private static final UUID BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID;
    private static final UUID BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID;
    private static final UUID CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID;
    private static final UUID BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID;
    private static final UUID GENERATOR_DATA_SERVICE_UUID;
    private static final UUID GENERATOR_DATA_REQUEST_UUID;
    private static final UUID GENERATOR_DATA_RESPONSE_UUID;
    private static final UUID CAN_DATA_DRIP_UUID;
    private static final UUID ERROR_AND_WARNING_INFORMATION_UUID;

    /**
     * Connection that every service lookup queries; it is fixed for the life of this object.
     */
    private final BluetoothGatt bleGatt;

    // Services, characteristics and descriptors are resolved lazily on first access.
    private final Lazy remoteControlService;
    /**
     * Same lazy pattern as remoteControlService: the service lazies call bleGatt.getService, and
     * the characteristic lazies read their service through its getter, so the service is fetched
     * at most once.
     */
    private final Lazy diagnosticControlService;
    private final Lazy engineControlChar;
    private final Lazy engineDriveStatusChar;
    private final Lazy controlSeqConfigChar;
    private final Lazy frameNumberChar;
    private final Lazy unlockProtectChar;
    private final Lazy changePasswordChar;
    /**
     * The descriptor lazies (this one, diagnosticResponseDesc, generatorDataResponseDesc and
     * errorAndWarningInformationDesc) each fetch the CHARACTERISTIC_CONFIG descriptor of one
     * characteristic.
     */
    private final Lazy engineDriveStatusDesc;
    private final Lazy diagnosticCommandChar;
    private final Lazy diagnosticResponseChar;
    private final Lazy firmwareVersionChar;
    private final Lazy unitOperationChar;
    private final Lazy diagnosticResponseDesc;
    private final Lazy btUnitControlService;
    private final Lazy btUnitUnlockProtectChar;
    private final Lazy btUnitFrameNumberChar;
    private final Lazy btUnitChangePasswordChar;
    private final Lazy btUnitUnitOperationChar;
    private final Lazy btFirmwareVersionChar;
    private final Lazy canFirmwareVersionChar;
    private final Lazy generatorDataService;
    private final Lazy generatorDataRequestChar;
    private final Lazy generatorDataResponseChar;
    private final Lazy generatorDataResponseDesc;
    private final Lazy canDataDripChar;
    private final Lazy errorAndWarningInformationChar;
    private final Lazy errorAndWarningInformationDesc;
    /**
     * Lazy list pairing the generator data response descriptor with the error and warning
     * information descriptor, in that order.
     */
    private final Lazy z45AIndicateDescriptors;

    /**
     * Read-only access to the parsed UUIDs. Each getter returns the shared static UUID, so callers
     * compare against the same values the lookups use.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Every getter below follows this form and has no side effects; a getter called during
         * class initialisation would return null, because the field is not yet assigned.
         */
        public final UUID getREMOTE_CONTROL_SERVICE_UUID() {
            return BluetoothGattProfile.REMOTE_CONTROL_SERVICE_UUID;
        }

        public final UUID getENGINE_CONTROL_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.ENGINE_CONTROL_CHARACTERISTIC_UUID;
        }

        public final UUID getENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID;
        }

        public final UUID getCONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID;
        }

        public final UUID getFRAME_NUMBER_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.FRAME_NUMBER_CHARACTERISTIC_UUID;
        }

        public final UUID getUNLOCK_PROTECT_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID;
        }

        public final UUID getCHANGE_PASSWORD_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.CHANGE_PASSWORD_CHARACTERISTIC_UUID;
        }

        public final UUID getDIAGNOSTIC_CONTROL_SERVICE_UUID() {
            return BluetoothGattProfile.DIAGNOSTIC_CONTROL_SERVICE_UUID;
        }

        public final UUID getDIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID;
        }

        public final UUID getDIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID;
        }

        public final UUID getFIRMWARE_VERSION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.FIRMWARE_VERSION_CHARACTERISTIC_UUID;
        }

        public final UUID getUNIT_OPERATION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.UNIT_OPERATION_CHARACTERISTIC_UUID;
        }

        public final UUID getBT_UNIT_CONTROL_SERVICE_UUID() {
            return BluetoothGattProfile.BT_UNIT_CONTROL_SERVICE_UUID;
        }

        public final UUID getBT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID;
        }

        public final UUID getBT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID;
        }

        public final UUID getBT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID;
        }

        public final UUID getBT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID;
        }

        public final UUID getCAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID;
        }

        public final UUID getBT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID() {
            return BluetoothGattProfile.BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID;
        }

        public final UUID getGENERATOR_DATA_SERVICE_UUID() {
            return BluetoothGattProfile.GENERATOR_DATA_SERVICE_UUID;
        }

        public final UUID getGENERATOR_DATA_REQUEST_UUID() {
            return BluetoothGattProfile.GENERATOR_DATA_REQUEST_UUID;
        }

        public final UUID getGENERATOR_DATA_RESPONSE_UUID() {
            return BluetoothGattProfile.GENERATOR_DATA_RESPONSE_UUID;
        }

        public final UUID getCAN_DATA_DRIP_UUID() {
            return BluetoothGattProfile.CAN_DATA_DRIP_UUID;
        }

        public final UUID getERROR_AND_WARNING_INFORMATION_UUID() {
            return BluetoothGattProfile.ERROR_AND_WARNING_INFORMATION_UUID;
        }
    }

    static {
        // UUID.fromString throws IllegalArgumentException on a malformed string, so a bad constant
        // makes class initialisation fail and every later use of the class fail with it. Each
        // parsed value must be assigned exactly once here, because the fields are final.
        UUID fromString = UUID.fromString(REMOTE_CONTROL_SERVICE_UUID_STR);
        REMOTE_CONTROL_SERVICE_UUID = fromString;
        fromString = UUID.fromString(ENGINE_CONTROL_CHARACTERISTIC_UUID_STR);
        ENGINE_CONTROL_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID_STR);
        ENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID_STR);
        CONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(FRAME_NUMBER_CHARACTERISTIC_UUID_STR);
        FRAME_NUMBER_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR);
        UNLOCK_PROTECT_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR);
        CHANGE_PASSWORD_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(DIAGNOSTIC_CONTROL_SERVICE_UUID_STR);
        DIAGNOSTIC_CONTROL_SERVICE_UUID = fromString;
        fromString = UUID.fromString(DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID_STR);
        DIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID_STR);
        DIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(FIRMWARE_VERSION_CHARACTERISTIC_UUID_STR);
        FIRMWARE_VERSION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(UNIT_OPERATION_CHARACTERISTIC_UUID_STR);
        UNIT_OPERATION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(BT_UNIT_CONTROL_SERVICE_UUID_STR);
        BT_UNIT_CONTROL_SERVICE_UUID = fromString;
        fromString = UUID.fromString(BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID_STR);
        BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID_STR);
        BT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID_STR);
        BT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR);
        BT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID_STR);
        CAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID_STR);
        BT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID = fromString;
        fromString = UUID.fromString(GENERATOR_DATA_SERVICE_UUID_STR);
        GENERATOR_DATA_SERVICE_UUID = fromString;
        fromString = UUID.fromString(GENERATOR_DATA_REQUEST_UUID_STR);
        GENERATOR_DATA_REQUEST_UUID = fromString;
        fromString = UUID.fromString(GENERATOR_DATA_RESPONSE_UUID_STR);
        GENERATOR_DATA_RESPONSE_UUID = fromString;
        fromString = UUID.fromString(CAN_DATA_DRIP_UUID_STR);
        CAN_DATA_DRIP_UUID = fromString;
        fromString = UUID.fromString(ERROR_AND_WARNING_INFORMATION_UUID_STR);
        ERROR_AND_WARNING_INFORMATION_UUID = fromString;
    }

    /**
     * Only stores the gatt and wires up the lazy lookups; no Bluetooth call happens here. A null
     * gatt is not rejected here; it fails later, with a NullPointerException, when the first
     * service getter runs.
     */
    public BluetoothGattProfile(BluetoothGatt bleGatt) {
        this.bleGatt = bleGatt;
        // BluetoothGatt.getService returns null when the service is absent or discovery has not
        // run. That null is cached like any other value, so a profile built before discovery keeps
        // returning null for this service and everything under it.
        this.remoteControlService = LazyKt.lazy(() ->
                this.bleGatt.getService(Companion.getREMOTE_CONTROL_SERVICE_UUID()));
        this.diagnosticControlService = LazyKt.lazy(() ->
                this.bleGatt.getService(Companion.getDIAGNOSTIC_CONTROL_SERVICE_UUID()));
        // Goes through getRemoteControlService() rather than bleGatt directly, so the service
        // lookup is shared and cached. A missing service gives a null characteristic instead of an
        // exception.
        this.engineControlChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getENGINE_CONTROL_CHARACTERISTIC_UUID()) : null;
        });
        this.engineDriveStatusChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getENGINE_DRIVE_STATUS_CHARACTERISTIC_UUID()) : null;
        });
        this.controlSeqConfigChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getCONTROL_SEQUENCE_CONFIGURATION_CHARACTERISTIC_UUID()) : null;
        });
        this.frameNumberChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getFRAME_NUMBER_CHARACTERISTIC_UUID()) : null;
        });
        this.unlockProtectChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getUNLOCK_PROTECT_CHARACTERISTIC_UUID()) : null;
        });
        this.changePasswordChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getRemoteControlService();
            return service != null ? service.getCharacteristic(Companion.getCHANGE_PASSWORD_CHARACTERISTIC_UUID()) : null;
        });
        // Depends on getEngineDriveStatusChar(). For example, if the remote control service is
        // absent, the first call to getEngineDriveStatusDesc() resolves service to null,
        // characteristic to null and descriptor to null, and caches all three.
        this.engineDriveStatusDesc = LazyKt.lazy(() -> {
            BluetoothGattCharacteristic characteristic = getEngineDriveStatusChar();
            // The UUID is parsed when this lambda runs, which the lazy wrapper limits to the first
            // access.
            return characteristic != null ? characteristic.getDescriptor(UUID.fromString(CHARACTERISTIC_CONFIG)) : null;
        });
        this.diagnosticCommandChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getDiagnosticControlService();
            return service != null ? service.getCharacteristic(Companion.getDIAGNOSTIC_COMMAND_CHARACTERISTIC_UUID()) : null;
        });
        // Response characteristic of the diagnostic service; its CHARACTERISTIC_CONFIG descriptor
        // is resolved separately by diagnosticResponseDesc.
        this.diagnosticResponseChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getDiagnosticControlService();
            return service != null ? service.getCharacteristic(Companion.getDIAGNOSTIC_RESPONSE_CHARACTERISTIC_UUID()) : null;
        });
        this.firmwareVersionChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getDiagnosticControlService();
            return service != null ? service.getCharacteristic(Companion.getFIRMWARE_VERSION_CHARACTERISTIC_UUID()) : null;
        });
        this.unitOperationChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getDiagnosticControlService();
            return service != null ? service.getCharacteristic(Companion.getUNIT_OPERATION_CHARACTERISTIC_UUID()) : null;
        });
        // Same null chain as engineDriveStatusDesc, built on the diagnostic service and its
        // response characteristic.
        this.diagnosticResponseDesc = LazyKt.lazy(() -> {
            BluetoothGattCharacteristic characteristic = getDiagnosticResponseChar();
            return characteristic != null ? characteristic.getDescriptor(UUID.fromString(CHARACTERISTIC_CONFIG)) : null;
        });
        // Third top-level service lookup. It is independent of the other services, so one missing
        // service does not affect lookups in another.
        this.btUnitControlService = LazyKt.lazy(() ->
                this.bleGatt.getService(Companion.getBT_UNIT_CONTROL_SERVICE_UUID()));
        this.btUnitUnlockProtectChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getBT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID()) : null;
        });
        this.btUnitFrameNumberChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getBT_UNIT_FRAME_NUMBER_CHARACTERISTIC_UUID()) : null;
        });
        this.btUnitChangePasswordChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getBT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID()) : null;
        });
        this.btUnitUnitOperationChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getBT_UNIT_UNIT_OPERATION_CHARACTERISTIC_UUID()) : null;
        });
        // Both firmware version characteristics below belong to the BT unit control service, not
        // to the diagnostic service that holds firmwareVersionChar.
        this.btFirmwareVersionChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getBT_FIRM_WARE_VERSION_CHARACTERISTIC_UUID()) : null;
        });
        this.canFirmwareVersionChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getBtUnitControlService();
            return service != null ? service.getCharacteristic(Companion.getCAN_FIRM_WARE_VERSION_CHARACTERISTIC_UUID()) : null;
        });
        // Fourth top-level service lookup, shared by the generator request, response, CAN data
        // drip and error and warning lookups.
        this.generatorDataService = LazyKt.lazy(() ->
                this.bleGatt.getService(Companion.getGENERATOR_DATA_SERVICE_UUID()));
        this.generatorDataRequestChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getGeneratorDataService();
            return service != null ? service.getCharacteristic(Companion.getGENERATOR_DATA_REQUEST_UUID()) : null;
        });
        this.generatorDataResponseChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getGeneratorDataService();
            return service != null ? service.getCharacteristic(Companion.getGENERATOR_DATA_RESPONSE_UUID()) : null;
        });
        // Resolves the first element of the z45A indicate list; if the generator data service or
        // its response characteristic is missing, this is null.
        this.generatorDataResponseDesc = LazyKt.lazy(() -> {
            BluetoothGattCharacteristic characteristic = getGeneratorDataResponseChar();
            return characteristic != null ? characteristic.getDescriptor(UUID.fromString(CHARACTERISTIC_CONFIG)) : null;
        });
        // Parses CAN_DATA_DRIP_UUID_STR directly rather than using the Companion getter; both give
        // an equal UUID, so the lookup matches the same characteristic.
        this.canDataDripChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getGeneratorDataService();
            return service != null ? service.getCharacteristic(UUID.fromString(CAN_DATA_DRIP_UUID_STR)) : null;
        });
        this.errorAndWarningInformationChar = LazyKt.lazy(() -> {
            BluetoothGattService service = getGeneratorDataService();
            return service != null ? service.getCharacteristic(Companion.getERROR_AND_WARNING_INFORMATION_UUID()) : null;
        });
        // Resolves the second element of the z45A indicate list, with the same null chain as the
        // other descriptors.
        this.errorAndWarningInformationDesc = LazyKt.lazy(() -> {
            BluetoothGattCharacteristic characteristic = getErrorAndWarningInformationChar();
            return characteristic != null ? characteristic.getDescriptor(UUID.fromString(CHARACTERISTIC_CONFIG)) : null;
        });
        // The list has a fixed size of two and keeps null entries, and a null is not filtered out
        // when a descriptor is missing. Code iterating over it must skip nulls. Building the list
        // triggers both descriptor lookups, and with them the generator data service lookup.
        this.z45AIndicateDescriptors = LazyKt.lazy(() ->
                CollectionsKt.listOf(new BluetoothGattDescriptor[]{getGeneratorDataResponseDesc(),
                        getErrorAndWarningInformationDesc()}));
    }

    /**
     * The first call on any instance runs bleGatt.getService; later calls return the cached
     * service, even if it is null. The cast cannot fail, because the initializer only yields a
     * BluetoothGattService or null.
     */
    public final BluetoothGattService getRemoteControlService() {
        return (BluetoothGattService) this.remoteControlService.getValue();
    }

    /**
     * Triggers the remote control service lookup first if it has not yet happened, then returns
     * the cached characteristic, or null.
     */
    public final BluetoothGattCharacteristic getEngineControlChar() {
        return (BluetoothGattCharacteristic) this.engineControlChar.getValue();
    }

    public final BluetoothGattCharacteristic getEngineDriveStatusChar() {
        return (BluetoothGattCharacteristic) this.engineDriveStatusChar.getValue();
    }

    /**
     * Returns null when the remote control service, the drive status characteristic or its
     * CHARACTERISTIC_CONFIG descriptor is missing.
     */
    public final BluetoothGattDescriptor getEngineDriveStatusDesc() {
        return (BluetoothGattDescriptor) this.engineDriveStatusDesc.getValue();
    }

    public final BluetoothGattCharacteristic getControlSeqConfigChar() {
        return (BluetoothGattCharacteristic) this.controlSeqConfigChar.getValue();
    }

    public final BluetoothGattCharacteristic getFrameNumberChar() {
        return (BluetoothGattCharacteristic) this.frameNumberChar.getValue();
    }

    /**
     * Characteristic of the remote control service. The BT unit control service has a separate one
     * with the same role, returned by getBtUnitUnlockProtectChar.
     */
    public final BluetoothGattCharacteristic getUnlockProtectChar() {
        return (BluetoothGattCharacteristic) this.unlockProtectChar.getValue();
    }

    public final BluetoothGattCharacteristic getChangePasswordChar() {
        return (BluetoothGattCharacteristic) this.changePasswordChar.getValue();
    }

    /**
     * Returns the same list object on every call; each of its two entries may be null.
     */
    public final List<BluetoothGattDescriptor> getZ45AIndicateDescriptors() {
        return (List) this.z45AIndicateDescriptors.getValue();
    }

    /**
     * Resolved once; a null result here makes the command, response, firmware version and unit
     * operation getters all return null.
     */
    public final BluetoothGattService getDiagnosticControlService() {
        return (BluetoothGattService) this.diagnosticControlService.getValue();
    }

    public final BluetoothGattCharacteristic getDiagnosticCommandChar() {
        return (BluetoothGattCharacteristic) this.diagnosticCommandChar.getValue();
    }

    public final BluetoothGattCharacteristic getDiagnosticResponseChar() {
        return (BluetoothGattCharacteristic) this.diagnosticResponseChar.getValue();
    }

    /**
     * Returns null when any link in the chain from the diagnostic service down to the descriptor
     * is missing.
     */
    public final BluetoothGattDescriptor getDiagnosticResponseDesc() {
        return (BluetoothGattDescriptor) this.diagnosticResponseDesc.getValue();
    }

    public final BluetoothGattCharacteristic getFirmwareVersionChar() {
        return (BluetoothGattCharacteristic) this.firmwareVersionChar.getValue();
    }

    public final BluetoothGattCharacteristic getUnitOperationChar() {
        return (BluetoothGattCharacteristic) this.unitOperationChar.getValue();
    }

    /**
     * Resolved once; its null or non-null result decides all six BT unit characteristic getters
     * below.
     */
    public final BluetoothGattService getBtUnitControlService() {
        return (BluetoothGattService) this.btUnitControlService.getValue();
    }

    public final BluetoothGattCharacteristic getBtUnitUnlockProtectChar() {
        return (BluetoothGattCharacteristic) this.btUnitUnlockProtectChar.getValue();
    }

    public final BluetoothGattCharacteristic getBtUnitFrameNumberChar() {
        return (BluetoothGattCharacteristic) this.btUnitFrameNumberChar.getValue();
    }

    public final BluetoothGattCharacteristic getBtUnitChangePasswordChar() {
        return (BluetoothGattCharacteristic) this.btUnitChangePasswordChar.getValue();
    }

    public final BluetoothGattCharacteristic getBtUnitUnitOperationChar() {
        return (BluetoothGattCharacteristic) this.btUnitUnitOperationChar.getValue();
    }

    public final BluetoothGattCharacteristic getBtFirmwareVersionChar() {
        return (BluetoothGattCharacteristic) this.btFirmwareVersionChar.getValue();
    }

    /**
     * Second firmware characteristic of the BT unit control service, resolved independently of
     * getBtFirmwareVersionChar.
     */
    public final BluetoothGattCharacteristic getCanFirmwareVersionChar() {
        return (BluetoothGattCharacteristic) this.canFirmwareVersionChar.getValue();
    }

    /**
     * Resolved once and shared by the four generator data characteristic getters and, through
     * them, by the z45A indicate list.
     */
    public final BluetoothGattService getGeneratorDataService() {
        return (BluetoothGattService) this.generatorDataService.getValue();
    }

    public final BluetoothGattCharacteristic getGeneratorDataRequestChar() {
        return (BluetoothGattCharacteristic) this.generatorDataRequestChar.getValue();
    }

    public final BluetoothGattCharacteristic getGeneratorDataResponseChar() {
        return (BluetoothGattCharacteristic) this.generatorDataResponseChar.getValue();
    }

    /**
     * Same object as the first entry of getZ45AIndicateDescriptors(), because both read the one
     * cached lazy value.
     */
    public final BluetoothGattDescriptor getGeneratorDataResponseDesc() {
        return (BluetoothGattDescriptor) this.generatorDataResponseDesc.getValue();
    }

    /**
     * Looked up under the generator data service; null when that service or the characteristic is
     * missing.
     */
    public final BluetoothGattCharacteristic getCanDataDripChar() {
        return (BluetoothGattCharacteristic) this.canDataDripChar.getValue();
    }

    public final BluetoothGattCharacteristic getErrorAndWarningInformationChar() {
        return (BluetoothGattCharacteristic) this.errorAndWarningInformationChar.getValue();
    }

    /**
     * Same object as the second entry of getZ45AIndicateDescriptors(); null when the generator
     * data service, the error and warning characteristic or its descriptor is missing.
     */
    public final BluetoothGattDescriptor getErrorAndWarningInformationDesc() {
        return (BluetoothGattDescriptor) this.errorAndWarningInformationDesc.getValue();
    }
}
