/*
 * Handles dialog button presses, with the kind deciding how the two Object fields are read. Kind 0
 * reads activity as a ThemedBaseActivity and delegate as a MessageEvent, and opens
 * NotificationDetailActivity for that event; ThemedBaseActivity's message subscriber uses it when
 * an event has no detail action. Every other kind reads them as an AdvertisingGeneratorsFragment
 * and a PowerPeripheral, and starts setting up and connecting that peripheral. A kind paired with
 * the wrong objects throws ClassCastException when the button is pressed.
 */
package app.ui.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ui.activity.NotificationDetailActivity;
import com.ralvivia.power.z44.ui.fragment.initial.AdvertisingGeneratorsFragment;
import com.ralvivia.power.z44.utils.PeripheralInitializeDelegate;

import com.ralvivia.power.z44.event.MessageEvent;
import kotlin.jvm.internal.Intrinsics;

public final class PeripheralDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object activity;

    public final Object delegate;

    public PeripheralDialogClickListener(int kind, Object activity, Object delegate) {
        this.kind = kind;
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Context context = (ThemedBaseActivity) this.activity;
                MessageEvent event = (MessageEvent) this.delegate;

                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(event, "$event");

                PowerPeripheral peripheral = event.peripheral;
                // checkNotNullParameter throws on an event without a peripheral, before any
                // activity is started.
                Intrinsics.checkNotNullParameter(peripheral, "peripheral");

                Intent intent = new Intent(context, NotificationDetailActivity.class);
                // The detail screen receives the notification id and the peripheral's device
                // address under these keys, so they must match the keys NotificationDetailActivity
                // reads.
                intent.putExtra("Notification.ID", event.notificationId);
                intent.putExtra("Peripheral.Address", peripheral.getDeviceAddress());

                context.startActivity(intent);
                return;
            }

            default: {
                AdvertisingGeneratorsFragment fragment = (AdvertisingGeneratorsFragment) this.activity;

                PowerPeripheral peripheral = (PowerPeripheral) this.delegate;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(peripheral, "$peripheral");

                // The dialog is closed first. A new PeripheralInitializeDelegate is then built
                // from the peripheral and the view model's candidate frame number, stored on the
                // fragment, and given the fragment as its status listener before connectPeripheral
                // runs.
                dialog.dismiss();
                (fragment.peripheralInitializer =
                        new PeripheralInitializeDelegate(peripheral, fragment.getViewModel().candidateFrameNumber))
                        .setStatusChangeListener(fragment);

                // The view model holds the chosen peripheral from this point on, set before the
                // connection is started.
                fragment.getViewModel().peripheral = peripheral;

                AdvertisingGeneratorsFragment.connectPeripheral(fragment, peripheral);
                return;
            }
        }
    }
}
