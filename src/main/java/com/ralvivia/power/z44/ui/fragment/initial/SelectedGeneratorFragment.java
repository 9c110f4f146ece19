/*
 * Runs the connect-and-unlock stage for the peripheral already chosen in the shared view model,
 * then hands off to a PeripheralInitializeDelegate and navigates on its outcome. onCreateView
 * copies the view-model peripheral and candidate frame number into the fragment and builds the
 * delegate. onViewCreated fills in the generator card and wires the next button and the delegate's
 * status listener. Event-bus handlers react to connect, disconnect, trail-finish, guest-flag,
 * unlock, password and timeout events. The three onProcess callbacks route to the password,
 * skip-password or reset destinations.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BluetoothGattProfile;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.PeripheralInitializeDelegate;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent;
import com.ralvivia.power.z44.event.DisconnectEvent;
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent;
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.event.GuestFlagChangedEvent;
import com.ralvivia.power.z44.event.PeripheralConnectEvent;
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent;

import java.util.Objects;
import java.util.UUID;

import com.ralvivia.power.z44.viewmodel.PasswordViewModel;

import app.ui.binding.ButtonWithIncludeBinding;
import app.ui.binding.GeneratorItemBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.ConfirmMessageDialog;

import app.ui.ViewModelFragment;
import app.ui.listeners.ViewClickListener;
import app.ui.SelectedGeneratorErrorAction;


public final class SelectedGeneratorFragment extends ViewModelFragment implements PeripheralInitializeDelegate.OnStatusChangeListener {

    public ButtonWithIncludeBinding binding;

    /**
     * Copied from viewModel.peripheral in onCreateView; onViewCreated, unlockWithOwnerPassword and
     * the toolbar title all read it from here rather than from the view model.
     */
    public PowerPeripheral selectedPeripheral;
    /**
     * Built in onCreateView for the selected peripheral and frame number, started in
     * onEngineUnlock, and reports back through onProcessSuccess, onProcessError and
     * onProcessMismatch; it is unregistered from the event bus together with this fragment.
     */
    public PeripheralInitializeDelegate initializeDelegate;

    public static final int DEFAULT_ARG = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PasswordViewModel viewModel = getViewModel();
        PowerPeripheral peripheral = viewModel.peripheral;
        if (peripheral != null) {
            selectedPeripheral = peripheral;
            // update frame number
            selectedPeripheral.setCandidateFrameNumber(viewModel.candidateFrameNumber);

            // A peripheral left in the CONNECTING state is disconnected here, so this screen
            // begins with no connection attempt in progress.
            if (selectedPeripheral.getConnectStatus() == ConnectStatus.CONNECTING) {
                selectedPeripheral.disconnect();
            }
            initializeDelegate = new PeripheralInitializeDelegate(selectedPeripheral, viewModel.candidateFrameNumber);
        }

        // The profile's name is passed as the format argument of the toolbar title string.
        String master = selectedPeripheral.getPowerProfile().getName();
        String title = ResourceHelperKt.stringRes(R.string.toolbar_title_initial_simple_generator_list, master);
        setToolbarTitle(title);

        View view = inflater.inflate(R.layout.fragment_initial_selected_generator, container, false);
        // missingId starts as the item's ID and switches to the button's only once the item is
        // found, so the exception names the first view that is absent: no item reports
        // generatorItem, while an item without a button reports nextButton.
        int missingId = R.id.generatorItem;
        View itemView = view.findViewById(R.id.generatorItem);
        if (itemView != null) {
            GeneratorItemBinding itemBinding = GeneratorItemBinding.bind(itemView);
            Button button = (Button) view.findViewById(R.id.nextButton);
            if (button != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                ConstraintLayout layout = (ConstraintLayout) view;
                binding = new ButtonWithIncludeBinding(button, layout, itemBinding);
                return layout;
            }
            missingId = R.id.nextButton;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration happens on every resume. onPause and onBeforeLoad both unregister.
        EventHelperKt.registerSubscriber(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventHelperKt.unregisterSubscriber(this);
        // The fragment and the delegate are unregistered as a pair, so neither handles events
        // while paused; onBeforeLoad repeats the same pair.
        EventHelperKt.unregisterSubscriber(initializeDelegate);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The generator card is filled by view ID from the selected peripheral's profile: name,
        // icon and a hidden description.
        PowerProfile profile = selectedPeripheral.getPowerProfile();
        ((TextView) view.findViewById(R.id.generatorName)).setText(profile.getName());
        ((ImageView) view.findViewById(R.id.generatorIcon)).setImageResource(profile.getIconResource());
        ((TextView) view.findViewById(R.id.generatorDescription)).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.generatorBleIcon)).setImageLevel(2);

        // Level 1 is also what onPeripheralDisconnect sets, and level 2 is what
        // onPeripheralConnected sets, so the icon tracks the link state from here on.
        binding.includedItem.bleIcon.setImageLevel(1);
        // The button connects; the delegate starts from onEngineUnlock once the generator is unlocked.
        binding.button.setOnClickListener(new ViewClickListener(19, this));
        // With this listener set, the delegate's outcome arrives in onProcessSuccess,
        // onProcessError or onProcessMismatch.
        initializeDelegate.setStatusChangeListener(this);
        TextView textView = binding.includedItem.name;
        UIHelperKt.settingFontBold(textView);
    }

    @Override
    public final void onBeforeLoad() {
        // Before a load begins, the loading dialog is closed and both subscribers are removed, so
        // no handler here runs while the next destination loads.
        dismissLoadDialog();
        EventHelperKt.unregisterSubscriber(this);
        EventHelperKt.unregisterSubscriber(initializeDelegate);
    }

    public final void unlockWithOwnerPassword() {
        PasswordViewModel viewModel = getViewModel();
        // Permission is set to OWNER in the view model whether or not a password is available.
        viewModel.permission = Permission.OWNER;
        // A null or empty view-model password leaves the peripheral's owner password untouched; a
        // non-empty one replaces it before the unlock below.
        if (viewModel.password == null || viewModel.password.isEmpty()) {
        } else {
            selectedPeripheral.setOwnerPassword(viewModel.password);
        }
        // The unlock reads the owner password back from the peripheral, so it uses the value just
        // set or, if none was set, the one the peripheral already held.
        selectedPeripheral.unlock(selectedPeripheral.getOwnerPassword(), Permission.OWNER);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBleConnectionTimeout(@NonNull BleConnectionTimeoutEvent event) {
        // A null frame type is replaced before recording, so recordException always receives a
        // non-null string.
        String frameType = event.peripheral.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("BleConnectionTimeout when SelectedGeneratorFragment");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        dismissLoadDialog();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineCommandTimeout(@NonNull EngineCommandTimeoutEvent event) {
        PowerPeripheral peripheral = event.peripheral;

        String frameType = peripheral.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("EngineCommandTimeout when SelectedGeneratorFragment");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        // Only events whose type equals 1 and whose characteristic is one of the two
        // change-password UUIDs retry the owner unlock.
        boolean isCommandWrite = event.type == 1;
        UUID uuid = event.characteristicUuid;
        if (isCommandWrite) {
            BluetoothGattProfile.Companion companion = BluetoothGattProfile.Companion;
            if (Objects.equals(uuid, companion.getCHANGE_PASSWORD_CHARACTERISTIC_UUID())
                    || Objects.equals(uuid, companion.getBT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID())) {
                unlockWithOwnerPassword();
            }
        }
        // This check is independent of the one above. A fatal event on a change-password
        // characteristic therefore may run both: it retries the unlock, then shows the timeout
        // message, closes the dialog and disconnects.
        if (event.isFatal()) {
            BluetoothGattProfile.Companion companion = BluetoothGattProfile.Companion;
            if (Objects.equals(uuid, companion.getCHANGE_PASSWORD_CHARACTERISTIC_UUID())
                    || Objects.equals(uuid, companion.getBT_UNIT_CHANGE_PASSWORD_CHARACTERISTIC_UUID())) {
                String text = ResourceHelperKt.stringRes(R.string.message_timeout_unlock_protect);
                showNotificationMessage(text);

                dismissLoadDialog();
                peripheral.disconnect();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineGuestValidityRead(@NonNull GuestFlagChangedEvent event) {
        PowerPeripheral peripheral = event.peripheral;

        // Taking the guest route needs both conditions: the peripheral reports its guest flag and
        // its profile allows guest mode. Otherwise the screen falls back to an owner unlock.
        if (peripheral.getGuestFlag() && peripheral.getPowerProfile().getAllowFunctionSetGuestMode()) {
            restartLoader(R.id.action_unlock);
        } else {
            unlockWithOwnerPassword();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEnginePasswordError(@NonNull EnginePasswordErrorEvent event) {

        String frameType = event.peripheral.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("EnginePasswordError when SplashActivity");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        PasswordViewModel viewModel = getViewModel();
        PowerProfile powerProfile = viewModel.powerProfile;

        // The model is taken from the view model's profile, not from the event's peripheral. For
        // Z45A, the stored history of the view-model peripheral is deleted and a confirm dialog is
        // shown with SelectedGeneratorErrorAction; every other model navigates to the
        // password-error destination.
        if (powerProfile.getGeneratorModel() == GeneratorModel.Z45A) {

            PowerPeripheral peripheral = viewModel.peripheral;
            if (peripheral != null) {
                PeripheralManager.INSTANCE.deleteHistory(peripheral);
            }

            String message = ResourceHelperKt.stringRes(R.string.message_invalid_password);
            ConfirmMessageDialog dialog = new ConfirmMessageDialog(new SelectedGeneratorErrorAction(this));
            FragmentManager fragmentManager = getChildFragmentManager();
            String name = ConfirmMessageDialog.class.getSimpleName();
            dialog.showMessage(message, fragmentManager, name);
        } else {
            restartLoader(R.id.action_password_error);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlock(@NonNull EngineUnlockEvent event) {
        // The delegate starts here, after the peripheral reports an unlock, rather than on the
        // button press.
        initializeDelegate.start();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlockError(@NonNull EngineUnlockErrorEvent event) {
        PowerPeripheral peripheral = event.peripheral;

        String frameType = peripheral.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("EngineUnlockError when SplashActivity");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        // On an unlock failure the dialog is closed and the link dropped; unlike onProcessError,
        // the peripheral's history is kept.
        dismissLoadDialog();

        peripheral.disconnect();

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralConnected(@NonNull PeripheralConnectEvent event) {
        PowerPeripheral peripheral = event.peripheral;

        // Write zeroed bytes to the model's unlock-protect characteristic
        BluetoothGattProfile profile = peripheral.getBleGattProfile();
        if (profile != null) {
            GeneratorModel model = peripheral.getGeneratorModel();
            // Only Z44J and Z45A get a write, each to its own characteristic. Any other model, or
            // a peripheral with no GATT profile, skips the write but still updates the icon below.
            switch (model) {
                case Z44J:
                    peripheral.writeUrgently(profile.getUnlockProtectChar(), new byte[9]);
                    break;
                case Z45A:
                    peripheral.writeUrgently(profile.getBtUnitUnlockProtectChar(), new byte[9]);
                    break;
            }
        }

        binding.includedItem.bleIcon.setImageLevel(2);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralDisconnect(@NonNull DisconnectEvent event) {
        dismissLoadDialog();

        binding.includedItem.bleIcon.setImageLevel(1);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralTrailFinish(@NonNull PeripheralTrailFinishEvent event) {

        boolean hasStatus = event.hasStatus;
        PowerPeripheral peripheral = event.peripheral;

        // With a status, the peripheral is asked to read its guest validity, and the guest flag is
        // then handled by onEngineGuestValidityRead. Without a status, the failure is recorded,
        // the dialog closed and the link dropped.
        if (hasStatus) {
            peripheral.readGuestValidity();
        } else {
            String frameType = peripheral.getFrameType();
            if (frameType == null) {
                frameType = "";
            }
            Exception exception = new RuntimeException("PeripheralTrailNoStatus when SplashActivity");
            CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

            dismissLoadDialog();

            peripheral.disconnect();
        }
    }

    @Override
    public final void onProcessError(@NonNull PowerPeripheral selected) {

        String frameType = selected.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("ProcessError when SplashActivity");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        // History is deleted before disconnecting, and no navigation follows, so the screen stays
        // where it is.
        PeripheralManager.INSTANCE.deleteHistory(selected);

        dismissLoadDialog();

        selected.disconnect();
    }

    @Override
    public final void onProcessMismatch(@NonNull PowerPeripheral selected) {

        String frameType = selected.getFrameType();
        if (frameType == null) {
            frameType = "";
        }
        Exception exception = new RuntimeException("ProcessMismatch when SplashActivity");
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), exception, frameType);

        dismissLoadDialog();

        // Unlike onProcessError, this disconnects before deleting history and then navigates to
        // the reset destination.
        selected.disconnect();

        PeripheralManager.INSTANCE.deleteHistory(selected);

        restartLoader(R.id.action_reset);
    }

    @Override
    public final void onProcessSuccess(@NonNull PowerPeripheral peripheral) {
        dismissLoadDialog();

        // The decision uses the view model's peripheral rather than the callback argument; if that
        // peripheral or its profile is null, the flow takes the skip-set-password route.
        PowerPeripheral selected = getViewModel().peripheral;
        boolean canSetPassword = selected != null
                && selected.getPowerProfile() != null
                && selected.getPowerProfile().getAllowFunctionSetPassword();

        if (canSetPassword) {
            restartLoader(R.id.action_password_ok);
        } else {
            restartLoader(R.id.action_skip_set_password);
        }
    }
}
