/*
 * Resets a generator's password over BLE and reacts to the resulting bus events on the main
 * thread. The fragment registers on the event bus in onViewCreated and unregisters in
 * onDestroyView, so its handlers run only while the binding exists. A successful trail finish
 * triggers unlock with the stored password and RESET permission. The PasswordResetEvent then
 * records the outcome in resetSucceeded and either unlocks from memory, leaving navigation to
 * onEngineUnlock, or finishes directly. Connection timeouts and failed trails are reported to
 * Crashlytics and close the load dialog.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BluetoothGattProfile;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ble.UnlockStatus;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;

import app.ui.binding.TextInputFormBinding;

import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.event.PasswordResetEvent;
import com.ralvivia.power.z44.event.PeripheralConnectEvent;
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent;

import app.ui.listeners.ViewClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.PeripheralFragment;


public final class ResetPasswordFragment extends PeripheralFragment {

    @Nullable
    public TextInputFormBinding binding;

    /**
     * This password is handed to unlock, with RESET permission, when a trail finishes
     * successfully.
     */
    @NonNull
    public String password = "";

    /**
     * This flag chooses the branch in onPasswordReset. When true (the default), the peripheral
     * re-unlocks from memory and the fragment waits for EngineUnlockEvent. When false, it
     * disconnects or stops at once. Nothing in this class changes it.
     */
    public boolean useMemoryUnlock = true;

    /**
     * onPasswordReset writes this flag and onEngineUnlock reads it. It starts false, so an unlock
     * event that arrives before any reset result does not navigate.
     */
    public boolean resetSucceeded;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_reset_password, container, false);

        // id follows each lookup so that a failure names the first missing view. The note, subhead
        // and textInputLayout are checked but not kept.
        int id = R.id.errorMessage;
        TextView errorMessage = (TextView) view.findViewById(id);
        if (errorMessage != null) {
            id = R.id.inputSerialNumber;
            TextInputEditText inputSerialNumber = (TextInputEditText) view.findViewById(id);
            if (inputSerialNumber != null) {
                id = R.id.note;
                TextView note = (TextView) view.findViewById(id);
                if (note != null) {
                    id = R.id.resetPasswordButton;
                    Button resetPasswordButton = (Button) view.findViewById(id);
                    if (resetPasswordButton != null) {
                        id = R.id.subhead_generator_name;
                        TextView subhead = (TextView) view.findViewById(id);
                        if (subhead != null) {
                            id = R.id.textInputLayout;
                            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(id);
                            if (textInputLayout != null) {
                                this.binding = new TextInputFormBinding(
                                        (ConstraintLayout) view, errorMessage, inputSerialNumber, resetPasswordButton);
                                return view;
                            }
                        }
                    }
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView, which bounds when the
        // subscribed handlers below can touch the binding.
        EventHelperKt.registerSubscriber(this);

        // リセットボタン
        TextInputFormBinding binding1 = this.binding;
        assert binding1 != null;
        // The reset button's click handling goes to ViewClickListener with the fixed value 27 and
        // this fragment.
        binding1.submitButton.setOnClickListener(new ViewClickListener(27, this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelperKt.unregisterSubscriber(this);
        this.binding = null;
    }

    /** イベントLisner: ロック解除した. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEngineUnlock(@NonNull EngineUnlockEvent event) {
        dismissLoadDialog();
        // Diagnostics are enabled on every unlock, whether or not the reset succeeded.
        event.peripheral.enableDiagnostic();
        if (resetSucceeded) {
            // When useMemoryUnlock is true, this is the point where a successful reset navigates
            // to action_success.
            restartLoader(R.id.action_success);
        }
    }

    /** イベントLisner: 暗証番号をリセットした. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordReset(@NonNull PasswordResetEvent event) {
        resetSucceeded = event.succeeded;

        // 暗証番号を誤るとエラーメッセージ表示
        TextInputFormBinding binding1 = this.binding;
        assert binding1 != null;
        TextView errorMessage = binding1.labelView;
        // The error label appears only after a failed reset and is hidden again once a reset
        // succeeds.
        errorMessage.setVisibility(resetSucceeded ? View.GONE : View.VISIBLE);

        PowerPeripheral peripheral = event.peripheral;

        if (resetSucceeded) {
            // A failed reset leaves the owner password error count unchanged.
            peripheral.setOwnerPwdErrorCount(0);
        }

        if (useMemoryUnlock) {
            // The status is set to NOT_UNLOCK before unlockWithMemory. The load dialog stays open
            // until onEngineUnlock closes it.
            peripheral.setUnlockStatus(UnlockStatus.NOT_UNLOCK);
            peripheral.unlockWithMemory();
        } else {
            // Without memory unlock, success disconnects and navigates, while failure only closes
            // the dialog.
            if (resetSucceeded) {
                dismissLoadDialog();
                peripheral.disconnect();
                restartLoader(R.id.action_success);
            } else {
                dismissLoadDialog();
            }
        }
    }

    /** イベントLisner: ペリフェラルに接続した. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeripheralConnect(@NonNull PeripheralConnectEvent event) {
        PowerPeripheral peripheral = event.peripheral;
        BluetoothGattProfile profile = peripheral.getBleGattProfile();
        // Without a GATT profile there is no characteristic to write, so the event is ignored.
        if (profile == null) {
            return;
        }
        GeneratorModel generatorModel = peripheral.getGeneratorModel();
        // Only Z44J and Z45A get a write, each to its own characteristic with a fresh 9-byte
        // array; other models are left alone. A null model would make this switch throw
        // NullPointerException.
        switch (generatorModel) {
            case Z44J:
                peripheral.writeUrgently(profile.getUnlockProtectChar(), new byte[9]);
                break;
            case Z45A:
                peripheral.writeUrgently(profile.getBtUnitUnlockProtectChar(), new byte[9]);
                break;
            default:
                break;
        }
    }

    /** イベントLisner: 接続タイムアウトした. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeripheralConnectTimeout(@NonNull BleConnectionTimeoutEvent event) {
        // Crashlytics
        PowerPeripheral peripheral = event.peripheral;
        String frameType = peripheral.getFrameType();
        // recordException receives an empty string instead of null when the frame type is unknown.
        if (frameType == null) {
            frameType = "";
        }
        // requireContext needs the fragment to be attached, which holds while it is subscribed
        // with a live view.
        CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("PeripheralConnectTimeout when ResetPasswordFragment"), frameType);
        dismissLoadDialog();
    }

    /** イベントLisner: トレイルが終了した. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeripheralTrailFinish(@NonNull PeripheralTrailFinishEvent event) {
        PowerPeripheral peripheral = event.peripheral;
        // On success the fragment moves on to unlock with RESET permission, and the dialog stays
        // open for the events that follow.
        if (event.succeeded) {
            // ロック解除
            peripheral.unlock(password, Permission.RESET);
        } else {
            String frameType = peripheral.getFrameType();
            if (frameType == null) {
                frameType = "";
            }
            CrashlyticsHelper.INSTANCE.recordException(requireContext(), new RuntimeException("PeripheralTrailNoStatus when ResetPasswordFragment"), frameType);
            // After a failed trail, the peripheral is told to connect again before the dialog
            // closes.
            peripheral.connect();
            dismissLoadDialog();
        }
    }

    /** default code */
    public static final int defaultCode = 0;
}
