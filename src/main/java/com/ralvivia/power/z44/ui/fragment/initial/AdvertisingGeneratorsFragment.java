/*
 * Lists newly discovered generators and drives the connection to the one the user taps. A tap
 * either asks for confirmation when the peripheral's profile is unknown or goes straight to
 * connectPeripheral, which shows a loading dialog. From there, main-thread event handlers move the
 * flow forward: the unlock write on connect, a PeripheralInitializeDelegate started on unlock, a
 * guest-validity read after the trail finishes, and then owner unlock or navigation. Results come
 * back through the delegate's success, mismatch and error callbacks. The fragment only receives
 * events between onStart and onStop, and it also unregisters itself and the delegate before any
 * navigation.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BluetoothGattProfile;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.PeripheralInitializeDelegate;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent;
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent;
import com.ralvivia.power.z44.event.EngineFrameNumberWriteEvent;
import com.ralvivia.power.z44.event.GuestFlagChangedEvent;
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.event.PeripheralConnectEvent;
import com.ralvivia.power.z44.event.DisconnectEvent;
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent;

import java.util.List;
import java.util.UUID;


import app.ui.binding.RecyclerTextButtonBinding;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.dashboard.PeripheralDialogClickListener;

import app.dashboard.AdvertisingAdapter;

import org.greenrobot.eventbus.Subscribe;

import kotlin.Unit;

import app.ui.ViewModelFragment;

import app.dialog.MessageDialog;

public final class AdvertisingGeneratorsFragment extends ViewModelFragment
        implements PeripheralInitializeDelegate.OnStatusChangeListener {
    /**
     * Null outside onCreateView to onDestroyView, so each use goes through checkNotNull.
     */
    public RecyclerTextButtonBinding binding;
    /**
     * Created in onViewCreated; onStart relies on it already existing and throws an
     * uninitialized-property exception otherwise.
     */
    public AdvertisingAdapter listAdapter;
    /**
     * Replaced on every tap of a known-profile peripheral and shared with the event handlers,
     * which start it on unlock and unregister it before leaving.
     */
    public PeripheralInitializeDelegate peripheralInitializer;
    public static final int DEFAULT_STATE;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_initial_advertising_generators,
                container, false);
        // missingId is advanced before each lookup, so the exception names the first absent view;
        // if the note view is missing, for example, the message carries R.id.note.
        int missingId = R.id.generatorList;
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.generatorList);
        if(recyclerView != null) {
            missingId = R.id.label_no_result;
            // These two labels are only checked for presence and are not kept in the binding.
            if(((TextView)view.findViewById(R.id.label_no_result)) != null) {
                missingId = R.id.label_select_generator;
                if(((TextView)view.findViewById(R.id.label_select_generator)) != null) {
                    missingId = R.id.note;
                    TextView noteView = (TextView)view.findViewById(R.id.note);
                    if(noteView != null) {
                        missingId = R.id.retryButton;
                        Button retryButton = (Button)view.findViewById(R.id.retryButton);
                        if(retryButton != null) {
                            this.binding = new RecyclerTextButtonBinding(((ConstraintLayout)view),
                                    recyclerView, noteView, retryButton);
                            return (ConstraintLayout)view;
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters both the fragment and the delegate so that no event reaches a fragment
        // without a view.
        EventHelperKt.unregisterSubscriber(this);
        PeripheralInitializeDelegate initializer = this.peripheralInitializer;
        if(initializer != null) {
            EventHelperKt.unregisterSubscriber(initializer);
        }
        // Any later binding access in this fragment fails its checkNotNull until onCreateView runs
        // again.
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AdvertisingAdapter adapter = this.listAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
            throw null;
        }
        // The adapter's list is swapped for the manager's current discoveries each time the
        // fragment becomes visible.
        List<PowerPeripheral> newDiscoveries = PeripheralManager.INSTANCE.getNewDiscoveries();
        Intrinsics.checkNotNullParameter(newDiscoveries, "<set-?>");
        adapter.peripherals = newDiscoveries;
        AdvertisingAdapter currentAdapter = this.listAdapter;
        if(currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
            // Registering after the refresh means events only arrive once the list is current;
            // onStop undoes this.
            EventHelperKt.registerSubscriber(this);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        throw null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventHelperKt.unregisterSubscriber(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Connects to the tapped peripheral, or asks first when its profile is unknown
        final class PeripheralSelectionAction extends Lambda implements Function1 {
            PeripheralSelectionAction() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                // Called by the adapter with the tapped row's peripheral.
                PowerPeripheral peripheral = (PowerPeripheral)item;
                Intrinsics.checkNotNullParameter(peripheral, "peripheral");
                PowerProfiles powerProfiles = PowerProfiles.INSTANCE;
                // Requires candidateFrameNumber to have at least four characters, or substring
                // throws; the first four pick the profile whose guide text the dialog shows.
                String frameType = AdvertisingGeneratorsFragment.this.getViewModel()
                        .candidateFrameNumber
                        .substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(frameType, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                PowerProfile profileByFrameType = powerProfiles.getByFrameType(frameType);
                // An unknown profile opens a dialog instead of connecting at once; the dialog's
                // listener gets the peripheral so it can act on the user's choice.
                if(Intrinsics.areEqual(PowerProfile.Companion.getUN_KNOWN(), peripheral.getPowerProfile())) {
                    MessageDialog messageDialog = new MessageDialog(ResourceHelperKt.stringRes(R
                            .string.title_pair_time_out), ResourceHelperKt.stringRes(profileByFrameType
                            .getUnknownGuide()), new PeripheralDialogClickListener(1,
                            AdvertisingGeneratorsFragment.this, peripheral));
                    String dismissText = ResourceHelperKt.stringRes(R.string.dialog_button_dismiss);
                    Intrinsics.checkNotNullParameter(dismissText, "<set-?>");
                    messageDialog.dismissText = dismissText;
                    String connectText = ResourceHelperKt.stringRes(R.string.dialog_button_connect);
                    Intrinsics.checkNotNullParameter(connectText, "<set-?>");
                    messageDialog.extra = connectText;
                    messageDialog.show(AdvertisingGeneratorsFragment.this.getChildFragmentManager(),
                            MessageDialog.class.getName());
                }
                else {
                    // A new delegate is built for each selection with the candidate frame number,
                    // and this fragment becomes its status listener so the onProcess callbacks
                    // fire here.
                    AdvertisingGeneratorsFragment.this.peripheralInitializer =
                            new PeripheralInitializeDelegate(peripheral, AdvertisingGeneratorsFragment
                                    .this.getViewModel().candidateFrameNumber);
                    PeripheralInitializeDelegate initializer =
                            AdvertisingGeneratorsFragment.this.peripheralInitializer;
                    initializer.setStatusChangeListener(
                            AdvertisingGeneratorsFragment.this);
                    // The view model's peripheral is what navigateAfterConnect,
                    // onEnginePasswordError and onViewCreated later read.
                    AdvertisingGeneratorsFragment.this.getViewModel().peripheral =
                            peripheral;
                    AdvertisingGeneratorsFragment.connectPeripheral(AdvertisingGeneratorsFragment.this,
                            peripheral);
                }
                return Unit.INSTANCE;
            }
        }
        this.listAdapter = new AdvertisingAdapter();
        // Must be set before the adapter is attached so that every row tap goes to
        // PeripheralSelectionAction.
        this.listAdapter.onItemClick = new PeripheralSelectionAction();
        RecyclerTextButtonBinding listBinding = this.binding;
        Intrinsics.checkNotNull(listBinding);
        AdvertisingAdapter adapter = this.listAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
            throw null;
        }
        listBinding.recyclerView.setAdapter(adapter);
        RecyclerTextButtonBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        getContext();
        layoutBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerTextButtonBinding buttonBinding = this.binding;
        Intrinsics.checkNotNull(buttonBinding);
        // Sets the click handler for the retry button held in the binding.
        buttonBinding.button.setOnClickListener(new ViewClickListener(9,
                this));
        PowerPeripheral selectedPeripheral = this.getViewModel().peripheral;
        // A peripheral left in CONNECTING from an earlier attempt is dropped when the list is
        // rebuilt; other states are left alone.
        if(selectedPeripheral != null && selectedPeripheral.getConnectStatus() == ConnectStatus.CONNECTING) {
            selectedPeripheral.disconnect();
        }
        // On Android 12 or later, the note label gets a nearby-devices search text in place of its
        // layout default.
        if(HondaPowerAppKt.isAndroid12orLater()) {
            RecyclerTextButtonBinding noteBinding = this.binding;
            Intrinsics.checkNotNull(noteBinding);
            noteBinding.label.setText(ResourceHelperKt.stringRes(R.string
                    .note_searching_generator_nearby_devices));
        }
    }

    /**
     * Static helper shared by the tap action and outside callers.
     */
    public static final void connectPeripheral(AdvertisingGeneratorsFragment fragment, PowerPeripheral powerPeripheral) {
        PowerProfile powerProfile = powerPeripheral.getPowerProfile();
        // An unknown profile never overwrites the view model's profile, and an equal one is not
        // reassigned.
        if(!Intrinsics.areEqual(powerProfile, PowerProfile.Companion.getUN_KNOWN()) && !Intrinsics.areEqual(
                powerProfile, fragment.getViewModel().powerProfile)) {
            fragment.getViewModel().powerProfile = powerProfile;
        }
        // The candidate frame number is copied onto the peripheral before connecting because
        // onEngineFrameNumberUpdate reads it back from there.
        powerPeripheral.setCandidateFrameNumber(fragment.getViewModel()
                .candidateFrameNumber);
        powerPeripheral.connect();
        // The dialog stays up until a disconnect, a failure handler or onProcessSuccess dismisses
        // it.
        fragment.showLoadDialog(R.string.dialog_message_connecting);
    }

    @Override
    public final void onBeforeLoad() {
        this.dismissLoadDialog();
        // Runs before a loader change, so neither the fragment nor the delegate keeps handling
        // peripheral events afterwards.
        EventHelperKt.unregisterSubscriber(this);
        if(this.peripheralInitializer != null) {
            EventHelperKt.unregisterSubscriber(this.peripheralInitializer);
        }
    }

    public final void navigateAfterConnect() {
        PowerPeripheral selectedPeripheral = this.getViewModel().peripheral;
        // Stays false when there is no peripheral or no profile, so those cases take the
        // skip-password route.
        boolean allowsPassword = false;
        if(selectedPeripheral != null) {
            PowerProfile powerProfile = selectedPeripheral.getPowerProfile();
            if(powerProfile != null && powerProfile.getAllowFunctionSetPassword()) {
                allowsPassword = true;
            }
        }
        if(allowsPassword) {
            this.restartLoader(R.id.action_password_ok);
            return;
        }
        this.restartLoader(R.id.action_skip_set_password);
    }

    public final void unlockWithOwnerPassword(PowerPeripheral peripheral) {
        Permission permission = Permission.OWNER;
        // Records OWNER permission in the view model before unlocking.
        this.getViewModel().permission = permission;
        String password = this.getViewModel().password;
        // A non-empty password in the view model replaces the peripheral's owner password; a null
        // or empty one leaves the stored value in use for the unlock below.
        if(password != null && password.length() != 0) {
            String ownerPassword = this.getViewModel().password;
            Intrinsics.checkNotNull(ownerPassword);
            peripheral.setOwnerPassword(ownerPassword);
        }
        peripheral.unlock(peripheral.getOwnerPassword(), permission);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBleConnectionTimeout(BleConnectionTimeoutEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        String frameType = event.peripheral.getFrameType();
        // Logs the timeout with the frame type, or an empty string when it has none, and only
        // clears the loading dialog, leaving the peripheral as it is.
        CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("BleConnectionTimeout when AdvertisingGenerator"), (frameType == null ? "" : frameType));
        this.dismissLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineCommandTimeout(EngineCommandTimeoutEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean isCommandTypeOne = event.commandType == 1;
        PowerPeripheral peripheral = event.peripheral;
        UUID characteristicUuid = event.characteristicUuid;
        // A type-1 command that timed out on either change-password characteristic falls back to
        // the owner-password unlock.
        if(isCommandTypeOne && (Intrinsics.areEqual(characteristicUuid, BluetoothGattProfile.Companion.getCHANGE_PASSWORD_CHARACTERISTIC_UUID())
                || Intrinsics.areEqual(characteristicUuid, BluetoothGattProfile.Companion.getBT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID()))) {
            String frameType = peripheral.getFrameType();
            CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("EngineCommandTimeoutGuest when AdvertisingGenerator"), (frameType == null ? "" : frameType));
            this.unlockWithOwnerPassword(peripheral);
        }
        // Checked separately from the branch above, so one event can match both.
        if(event.isWriteCommand()) {
            BluetoothGattProfile.Companion gattProfileCompanion = BluetoothGattProfile.Companion;
            // An unlock-protect write that timed out ends the attempt: the user is told, the
            // dialog is cleared and the peripheral is disconnected.
            if(Intrinsics.areEqual(characteristicUuid, gattProfileCompanion.getUNLOCK_PROTECT_CHARACTERISTIC_UUID())
                    || Intrinsics.areEqual(characteristicUuid, gattProfileCompanion.getBT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID())) {
                String frameType = peripheral.getFrameType();
                CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("EngineCommandTimeoutUnlock when AdvertisingGenerator"), (frameType == null ? "" : frameType));
                this.showNotificationMessage(ResourceHelperKt.stringRes(R.string.message_timeout_unlock_protect));
                this.dismissLoadDialog();
                peripheral.disconnect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineFrameNumberUpdate(EngineFrameNumberWriteEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PowerPeripheral peripheral = event.peripheral;
        // This is the value set in connectPeripheral; checkNotNull throws if it was never set.
        String candidateFrameNumber = peripheral.getCandidateFrameNumber();
        Intrinsics.checkNotNull(candidateFrameNumber);
        peripheral.setFrameNumber(candidateFrameNumber);
        // Once the frame number is confirmed, navigation follows the password rule.
        this.navigateAfterConnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineGuestValidityRead(GuestFlagChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PowerPeripheral peripheral = event.peripheral;
        // Owner unlock runs when the guest flag is off or the profile does not allow guest mode;
        // only when both hold does it navigate to the unlock screen.
        if(!peripheral.getGuestFlag() || !peripheral.getPowerProfile()
                .getAllowFunctionSetGuestMode()) {
            this.unlockWithOwnerPassword(peripheral);
            return;
        }
        this.restartLoader(R.id.action_unlock);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEnginePasswordError(EnginePasswordErrorEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PowerProfile powerProfile = this.getViewModel().powerProfile;
        // Throws when the view model has no profile yet.
        Intrinsics.checkNotNull(powerProfile);
        // For Z45A, the peripheral's stored history is removed and the password comes from a QR
        // scan; every other model goes to the password-error screen.
        if(powerProfile.getGeneratorModel() == GeneratorModel.Z45A) {
            PowerPeripheral selectedPeripheral = this.getViewModel().peripheral;
            if(selectedPeripheral != null) {
                PeripheralManager.INSTANCE.deleteHistory(selectedPeripheral);
            }
            this.restartLoader(R.id.action_scan_qr_password);
            return;
        }
        this.restartLoader(R.id.action_password_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlock(EngineUnlockEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Starting the delegate here means its success, mismatch or error callback arrives only
        // after an unlock.
        if(this.peripheralInitializer != null) {
            this.peripheralInitializer.start();
        }
        PowerPeripheral peripheral = event.peripheral;
        // For an unknown profile, the frame type comes from the view model's profile, which must
        // be non-null, and the peripheral is then initialized with it.
        if(Intrinsics.areEqual(peripheral.getPowerProfile(), PowerProfile.Companion.getUN_KNOWN())) {
            PowerProfile powerProfile = this.getViewModel().powerProfile;
            Intrinsics.checkNotNull(powerProfile);
            peripheral.setFrameType(powerProfile.getFrameType());
            peripheral.initialize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlockError(EngineUnlockErrorEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PowerPeripheral peripheral = event.peripheral;
        String frameType = peripheral.getFrameType();
        // A failed unlock is logged, reported to the user and ends the connection.
        CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("EngineUnlockError when AdvertisingGenerator"), (frameType == null ? "" : frameType));
        this.showNotificationMessage(ResourceHelperKt.stringRes(R.string.message_command_error_unlock_protect));
        this.dismissLoadDialog();
        peripheral.disconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralConnect(PeripheralConnectEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PowerPeripheral peripheral = event.peripheral;
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        BluetoothGattProfile gattProfile = peripheral.getBleGattProfile();
        // Nothing is written when the peripheral has no GATT profile.
        if(gattProfile != null) {
            // Each model has its own unlock characteristic; both get an all-zero code
            switch(peripheral.getGeneratorModel()) {
                case Z44J: {
                    peripheral.writeUrgently(gattProfile.getUnlockProtectChar(), new byte[9]);
                    return;
                }
                case Z45A: {
                    peripheral.writeUrgently(gattProfile.getBtUnitUnlockProtectChar(), new byte[9]);
                    return;
                }
                // Other models get no unlock write here.
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralDisconnect(DisconnectEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Any disconnect, including those triggered by the failure handlers, clears the loading
        // dialog.
        this.dismissLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralTrailFinish(PeripheralTrailFinishEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean hasStatus = event.hasStatus;
        PowerPeripheral peripheral = event.peripheral;
        // With a status, the flow goes on to the guest-validity read, whose result arrives in
        // onEngineGuestValidityRead; without one, the attempt is logged and abandoned.
        if(hasStatus) {
            peripheral.readGuestValidity();
            return;
        }
        String frameType = peripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("PeripheralTrailNoStatus when AdvertisingGenerator"), (frameType == null ? "" : frameType));
        this.dismissLoadDialog();
        peripheral.disconnect();
    }

    @Override
    public final void onProcessError(PowerPeripheral peripheral) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        String frameType = peripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("ProcessError when AdvertisingGenerator"), (frameType == null ? "" : frameType));
        this.dismissLoadDialog();
        peripheral.disconnect();
        // History is deleted after the disconnect, so that peripheral is no longer remembered.
        PeripheralManager.INSTANCE.deleteHistory(peripheral);
    }

    @Override
    public final void onProcessMismatch(PowerPeripheral peripheral) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        String frameType = peripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(this.requireContext(), new RuntimeException("ProcessMismatch when AdvertisingGenerator"), (frameType == null ? "" : frameType));
        this.dismissLoadDialog();
        peripheral.disconnect();
        PeripheralManager.INSTANCE.deleteHistory(peripheral);
        // Unlike onProcessError, a mismatch also sends the user to the reset screen.
        this.restartLoader(R.id.action_reset);
    }

    @Override
    public final void onProcessSuccess(PowerPeripheral peripheral) {
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        this.dismissLoadDialog();
        // The loading dialog is dismissed before navigation decides between the password and skip
        // routes.
        this.navigateAfterConnect();
    }

    static {
        DEFAULT_STATE = 0;
    }
}
