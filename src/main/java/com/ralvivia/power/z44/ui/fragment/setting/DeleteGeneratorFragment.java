/*
 * Shows the current generator with a delete button and uses EventBus events to clear its pairing
 * history, then returns the device address to the calling activity. The fragment subscribes in
 * onCreateView and unsubscribes in onDestroyView. The steps run in this order: a
 * PeripheralConnectEvent calls clearPairHistory; a ClearPasswordEvent sets pairHistoryCleared and
 * disconnects; a DisconnectEvent that arrives with the flag set disconnects the view model and
 * finishes with RESULT_OK. A connection timeout is only logged, and the load dialog is closed.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ButtonItemBinding;
import app.ui.binding.GeneratorItemBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent;
import com.ralvivia.power.z44.event.ClearPasswordEvent;
import com.ralvivia.power.z44.event.DisconnectEvent;
import com.ralvivia.power.z44.event.PeripheralConnectEvent;

import app.ui.listeners.ViewClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.PeripheralFragment;


public final class DeleteGeneratorFragment extends PeripheralFragment {

    public static final int RESULT_NONE = 0;

    public ButtonItemBinding binding;
    /**
     * Starts false and becomes true only on a ClearPasswordEvent. onPeripheralDisconnect reads it
     * to decide whether a disconnect ends the delete flow or is ignored. No shown code resets it.
     */
    public boolean pairHistoryCleared;

    @Nullable
    @Override
    public final View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        // Registering before inflation means events arrive for the whole view lifetime;
        // onDestroyView unregisters, so each registration has a matching unregistration.
        EventHelperKt.registerSubscriber(this);

        View view = inflater.inflate(R.layout.fragment_setting_delete_generator, container, false);
        int id;

        missingId:
        {
            id = R.id.deleteButton;

            Button button = view.findViewById(R.id.deleteButton);
            if (button == null) break missingId;

            id = R.id.segment_generator_list_item;
            View item = view.findViewById(R.id.segment_generator_list_item);
            if (item == null) break missingId;
            // The included list item gets its own binding, so its name, icon and badge views are
            // reached through binding.item.
            GeneratorItemBinding itemBinding = GeneratorItemBinding.bind(item);

            this.binding = new ButtonItemBinding(button, (ConstraintLayout) view, itemBinding);
            return view;
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventHelperKt.unregisterSubscriber(this);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.item.name.setText(getViewModel().getPeripheral().getDisplayName());
        UIHelperKt.settingFontBold(binding.item.name);
        binding.item.icon.setImageResource(getViewModel().getPeripheral().getPowerProfile().getIconResource());
        // Only the name and the device icon stay visible; the BLE icon, description and notice
        // badge of the reused list-item layout are hidden.
        binding.item.bleIcon.setVisibility(View.GONE);
        binding.item.description.setVisibility(View.GONE);
        binding.item.noticeBadge.setVisibility(View.GONE);

        binding.button.setOnClickListener(new ViewClickListener(23, this));
    }

    /**
     * Closes the load dialog and returns RESULT_OK with the peripheral's device address under
     * "SettingTarget". If the view model holds no peripheral, the result has no extra. The
     * activity is then finished.
     */
    public final void finishWithResult() {
        dismissLoadDialog();
        Intent data = new Intent();
        PowerPeripheral peripheral = getViewModel().getPeripheral();
        if (peripheral != null) {
            data.putExtra("SettingTarget", peripheral.getDeviceAddress());
        }
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPairHistoryCleared(@NonNull ClearPasswordEvent event) {
        // The flag is set before disconnect(), so a DisconnectEvent delivered afterwards is
        // treated as the end of the flow.
        pairHistoryCleared = true;
        event.peripheral.disconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralConnect(@NonNull PeripheralConnectEvent event) {
        // Any connect event received while this fragment is subscribed starts clearing the pairing
        // history on the peripheral carried by the event.
        event.peripheral.clearPairHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralDisconnect(@NonNull DisconnectEvent event) {
        // Disconnects seen before the history is cleared are ignored, and the screen stays open.
        if (pairHistoryCleared) {
            getViewModel().disconnect();
            finishWithResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPeripheralConnectTimeout(@NonNull BleConnectionTimeoutEvent event) {
        String frameType = event.peripheral.getFrameType();
        // A null frame type is logged as an empty string.
        if (frameType == null) frameType = "";

        CrashlyticsHelper crashlyticsHelper = CrashlyticsHelper.INSTANCE;
        crashlyticsHelper.recordException(requireContext(),
                new RuntimeException("PeripheralConnectTimeout when DeleteGeneratorFragment"),
                frameType);

        // After a timeout the fragment stays open; only the load dialog is closed.
        dismissLoadDialog();
    }

    // endregion Events
}
