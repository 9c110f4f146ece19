/*
 * Drives the password-entry step that unlocks a generator over Bluetooth, then hands the
 * peripheral to a PeripheralInitializeDelegate. The view is built by hand into an
 * InputPasswordBinding and labelled for owner or other permission, and the fragment listens on the
 * event bus from onViewCreated until onDestroyView. A connect event writes a 9-byte frame to the
 * model's unlock-protect characteristic. A successful trail event sends latestPassword to
 * peripheral.unlock, and the unlock event stores that password, posts EngineUnlockedEvent and
 * starts the delegate. The delegate's success, mismatch and error callbacks close the load dialog
 * and pick the next navigation action, while timeouts and failures are recorded through
 * CrashlyticsHelper.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.InputPasswordBinding;
import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent;
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent;
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.event.EngineUnlockedEvent;
import com.ralvivia.power.z44.event.PeripheralConnectEvent;
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent;
import app.ui.ViewModelFragment;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BluetoothGattProfile;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.AppHelperKt;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.PeripheralInitializeDelegate;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class InputPasswordFragment extends ViewModelFragment implements PeripheralInitializeDelegate.OnStatusChangeListener {
    public static final int INITIAL_VALUE;

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through
     * Intrinsics.checkNotNull, so an access outside that window throws instead of touching a stale
     * view.
     */
    public InputPasswordBinding binding;
    /**
     * Created in onViewCreated only when the view model already holds a peripheral. onEngineUnlock
     * throws UninitializedPropertyAccessException if it is still null.
     */
    public PeripheralInitializeDelegate initializeDelegate;
    /**
     * Password sent to the peripheral on a successful trail and stored as owner or guest password
     * on unlock. It must be assigned before either event arrives, because both handlers throw
     * UninitializedPropertyAccessException on null.
     */
    public String latestPassword;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_initial_input_password, viewGroup, false);
        // i always holds the ID being looked up, so when a findViewById returns null the exception
        // below names exactly that view. The root cast is reached only after all six children are
        // found.
        int i = R.id.dealerButton;
        Button button = (Button) inflate.findViewById(R.id.dealerButton);
        if (button != null) {
            i = R.id.errorMessage;
            TextView textView = (TextView) inflate.findViewById(R.id.errorMessage);
            if (textView != null) {
                i = R.id.inputLabel;
                TextView textView2 = (TextView) inflate.findViewById(R.id.inputLabel);
                if (textView2 != null) {
                    i = R.id.label_forget_password;
                    TextView textView3 = (TextView) inflate.findViewById(R.id.label_forget_password);
                    if (textView3 != null) {
                        i = R.id.nextButton;
                        Button button2 = (Button) inflate.findViewById(R.id.nextButton);
                        if (button2 != null) {
                            i = R.id.password;
                            InputPasswordView inputPasswordView = (InputPasswordView) inflate.findViewById(R.id.password);
                            if (inputPasswordView != null) {
                                // The inflated root is itself the ConstraintLayout, so it serves
                                // as both the binding's root and the returned view.
                                ConstraintLayout layout = (ConstraintLayout) inflate;
                                this.binding = new InputPasswordBinding(button, button2, textView, textView2, textView3, layout, inputPasswordView);
                                return layout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. For example, with no nextButton the
        // message ends with the resource name of R.id.nextButton.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before binding is nulled keeps the bus handlers, which all dereference
        // binding, from running against a destroyed view.
        EventHelperKt.unregisterSubscriber(this);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Owner gets the owner wording. Every other permission gets the guest wording and also
        // loses the forgot-password label and the dealer button.
        if (getViewModel().permission == Permission.OWNER) {
            InputPasswordBinding inputPasswordBinding = this.binding;
            Intrinsics.checkNotNull(inputPasswordBinding);
            // The label is formatted from the profile name plus the localized unlock-mode word.
            String str = ResourceHelperKt.stringRes(R.string.label_input_password, getViewModel().powerProfile.getName(), ResourceHelperKt.stringRes(R.string.unlock_mode_owner));
            inputPasswordBinding.inputLabel.setText(str);
        } else {
            InputPasswordBinding inputPasswordBinding2 = this.binding;
            Intrinsics.checkNotNull(inputPasswordBinding2);
            String str2 = ResourceHelperKt.stringRes(R.string.label_input_password, getViewModel().powerProfile.getName(), ResourceHelperKt.stringRes(R.string.unlock_mode_guest));
            inputPasswordBinding2.inputLabel.setText(str2);
            InputPasswordBinding inputPasswordBinding3 = this.binding;
            Intrinsics.checkNotNull(inputPasswordBinding3);
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            inputPasswordBinding3.forgetPasswordLabel.setVisibility(TextView.GONE);
            InputPasswordBinding inputPasswordBinding4 = this.binding;
            Intrinsics.checkNotNull(inputPasswordBinding4);
            inputPasswordBinding4.dealerButton.setVisibility(Button.GONE);
        }
        // Subscribing here pairs with the unregister in onDestroyView.
        EventHelperKt.registerSubscriber(this);
        Context context = requireContext();
        InputPasswordBinding inputPasswordBinding5 = this.binding;
        Intrinsics.checkNotNull(inputPasswordBinding5);
        Button button = inputPasswordBinding5.dealerButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.dealerButton");
        // The dealer button is handed to the helper whatever the permission, including when it was
        // just hidden.
        AppHelperKt.initDealerBtn(context, button);
        InputPasswordBinding inputPasswordBinding6 = this.binding;
        Intrinsics.checkNotNull(inputPasswordBinding6);
        inputPasswordBinding6.password.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {}

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                InputPasswordBinding inputPasswordBinding = InputPasswordFragment.this.binding;
                Intrinsics.checkNotNull(inputPasswordBinding);
                // Any edit hides the error shown by onEnginePasswordError. INVISIBLE keeps its
                // space, so the layout does not shift.
                inputPasswordBinding.errorMessage.setVisibility(TextView.INVISIBLE);
            }
        });
        InputPasswordBinding inputPasswordBinding7 = this.binding;
        Intrinsics.checkNotNull(inputPasswordBinding7);
        // Click handling is delegated to the shared ViewClickListener, selected by code 12, with
        // this fragment as target.
        inputPasswordBinding7.nextButton.setOnClickListener(new ViewClickListener(12, this));
        PowerPeripheral powerPeripheral = getViewModel().peripheral;
        if (powerPeripheral != null) {
            // The delegate is built from the peripheral and candidateFrameNumber. It reports back
            // through onProcessSuccess, onProcessMismatch and onProcessError, since this fragment
            // registers as its listener.
            PeripheralInitializeDelegate peripheralInitializeDelegate = new PeripheralInitializeDelegate(powerPeripheral, getViewModel().candidateFrameNumber);
            this.initializeDelegate = peripheralInitializeDelegate;
            peripheralInitializeDelegate.setStatusChangeListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBleConnectionTimeout(BleConnectionTimeoutEvent bleConnectionTimeoutEvent) {
        Intrinsics.checkNotNullParameter(bleConnectionTimeoutEvent, "event");
        String frameType = bleConnectionTimeoutEvent.peripheral.getFrameType();
        // The report carries the peripheral's frame type, or an empty string when that is null.
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("BleConnectionTimeout when InputPasswordFragment"), frameType == null ? "" : frameType);
        dismissLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineCommandTimeout(EngineCommandTimeoutEvent engineCommandTimeoutEvent) {
        Intrinsics.checkNotNullParameter(engineCommandTimeoutEvent, "event");
        String frameType = engineCommandTimeoutEvent.peripheral.getFrameType();
        // Every command timeout is recorded, but only the check below decides whether the loading
        // dialog closes. Timeouts on other characteristics leave it open.
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("UnlockEngineCommandTimeout when InputPasswordFragment"), frameType == null ? "" : frameType);
        // Only a timeout on one of the unlock-protect characteristics ends the loading state
        if (engineCommandTimeoutEvent.hasCharId() && (Intrinsics.areEqual(engineCommandTimeoutEvent.charId, BluetoothGattProfile.Companion.getUNLOCK_PROTECT_CHARACTERISTIC_UUID()) || Intrinsics.areEqual(engineCommandTimeoutEvent.charId, BluetoothGattProfile.Companion.getBT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID()))) {
            dismissLoadDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEnginePasswordError(EnginePasswordErrorEvent enginePasswordErrorEvent) {
        Intrinsics.checkNotNullParameter(enginePasswordErrorEvent, "event");
        dismissLoadDialog();
        InputPasswordBinding inputPasswordBinding = this.binding;
        Intrinsics.checkNotNull(inputPasswordBinding);
        // Reveals the wrong-password message. Typing again hides it through the TextWatcher set in
        // onViewCreated.
        inputPasswordBinding.errorMessage.setVisibility(TextView.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlock(EngineUnlockEvent engineUnlockEvent) {
        Intrinsics.checkNotNullParameter(engineUnlockEvent, "event");
        InputPasswordBinding inputPasswordBinding = this.binding;
        Intrinsics.checkNotNull(inputPasswordBinding);
        // A successful unlock clears any earlier wrong-password message.
        inputPasswordBinding.errorMessage.setVisibility(TextView.INVISIBLE);
        Permission permission = getViewModel().permission;
        int ordinal = permission.ordinal();
        PowerPeripheral peripheral = engineUnlockEvent.peripheral;
        // Ordinal 1 stores latestPassword as the owner password and ordinal 0 as the guest
        // password. Any other ordinal stores neither, but the steps below still run.
        switch (ordinal) {
            case 1: {
                String str = this.latestPassword;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("latestPassword");
                    throw null;
                }
                peripheral.setOwnerPassword(str);
                break;
            }
            case 0: {
                String str2 = this.latestPassword;
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("latestPassword");
                    throw null;
                }
                peripheral.setGuestPassword(str2);
                break;
            }
            default:
                break;
        }
        // Other subscribers learn of the unlock, with the view model's permission, before
        // initialization starts.
        EventHelperKt.postEvent(new EngineUnlockedEvent(peripheral, getViewModel().permission));
        // A peripheral whose profile is still UN_KNOWN takes its frame type from the view model's
        // profile and is initialized first. checkNotNull throws if that profile is missing.
        if (Intrinsics.areEqual(peripheral.getPowerProfile(), PowerProfile.Companion.getUN_KNOWN())) {
            PowerProfile powerProfile = getViewModel().powerProfile;
            Intrinsics.checkNotNull(powerProfile);
            peripheral.setFrameType(powerProfile.getFrameType());
            peripheral.initialize();
        }
        PeripheralInitializeDelegate peripheralInitializeDelegate = this.initializeDelegate;
        // The delegate's result comes back later through the onProcess callbacks, which close the
        // loading dialog.
        if (peripheralInitializeDelegate != null) {
            peripheralInitializeDelegate.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initializeDelegate");
            throw null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineUnlockError(EngineUnlockErrorEvent engineUnlockErrorEvent) {
        Intrinsics.checkNotNullParameter(engineUnlockErrorEvent, "event");
        String frameType = engineUnlockErrorEvent.peripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("EngineUnlockError when InputPasswordFragment"), frameType == null ? "" : frameType);
        dismissLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralConnected(PeripheralConnectEvent peripheralConnectEvent) {
        Intrinsics.checkNotNullParameter(peripheralConnectEvent, "event");
        PowerPeripheral peripheral = peripheralConnectEvent.peripheral;
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        BluetoothGattProfile bleGattProfile = peripheral.getBleGattProfile();
        // Without a GATT profile nothing is written, and this handler does not continue the unlock
        // sequence.
        if (bleGattProfile != null) {
            // Write an empty frame to the model's unlock-protect characteristic
            switch (peripheral.getGeneratorModel()) {
                case Z44J:
                    peripheral.writeUrgently(bleGattProfile.getUnlockProtectChar(), new byte[9]);
                    break;
                case Z45A:
                    peripheral.writeUrgently(bleGattProfile.getBtUnitUnlockProtectChar(), new byte[9]);
                    break;
                // Models other than Z44J and Z45A get no write.
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralTrailFinish(PeripheralTrailFinishEvent peripheralTrailFinishEvent) {
        Intrinsics.checkNotNullParameter(peripheralTrailFinishEvent, "event");
        PowerPeripheral peripheral = peripheralTrailFinishEvent.peripheral;
        // A successful trail continues with unlock, using the typed password and the current
        // permission. A failed one is reported and ends the loading state.
        if (peripheralTrailFinishEvent.success) {
            String str = this.latestPassword;
            if (str != null) {
                peripheral.unlock(str, getViewModel().permission);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("latestPassword");
                throw null;
            }
        } else {
            String frameType = peripheral.getFrameType();
            CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("PeripheralTrailNoStatus when InputPasswordFragment"), frameType == null ? "" : frameType);
            dismissLoadDialog();
        }
    }

    @Override
    public final void onProcessError(PowerPeripheral powerPeripheral) {
        Intrinsics.checkNotNullParameter(powerPeripheral, "peripheral");
        String frameType = powerPeripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("ProcessError when InputPasswordFragment"), frameType == null ? "" : frameType);
        // Unlike a mismatch, an error keeps the connection and stays on this screen after calling
        // deleteHistory.
        PeripheralManager.INSTANCE.deleteHistory(powerPeripheral);
        dismissLoadDialog();
    }

    @Override
    public final void onProcessMismatch(PowerPeripheral powerPeripheral) {
        Intrinsics.checkNotNullParameter(powerPeripheral, "peripheral");
        String frameType = powerPeripheral.getFrameType();
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("ProcessMissmatch when InputPasswordFragment"), frameType == null ? "" : frameType);
        // The dialog is dismissed before disconnecting. The peripheral's history is then deleted
        // and navigation restarts at action_reset.
        dismissLoadDialog();
        powerPeripheral.disconnect();
        PeripheralManager.INSTANCE.deleteHistory(powerPeripheral);
        restartLoader(R.id.action_reset);
    }

    @Override
    public final void onProcessSuccess(PowerPeripheral powerPeripheral) {
        Intrinsics.checkNotNullParameter(powerPeripheral, "peripheral");
        dismissLoadDialog();
        // A profile without the set-password function always skips that step. Otherwise GUEST goes
        // to the guest success action and every other permission, OWNER included, to the owner
        // one. For example, OWNER on a profile that allows setting a password leads to
        // action_success_owner.
        if (!powerPeripheral.getPowerProfile().getAllowFunctionSetPassword()) {
            restartLoader(R.id.action_skip_set_password);
        } else if (getViewModel().permission == Permission.GUEST) {
            restartLoader(R.id.action_success_guest);
        } else {
            restartLoader(R.id.action_success_owner);
        }
    }
}
