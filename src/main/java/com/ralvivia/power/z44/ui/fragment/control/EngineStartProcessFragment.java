/*
 * Drives the engine-start step. onViewCreated schedules a one-shot task that turns a resting
 * generator on and also starts a timeout timer. On the main thread, an EngineStartEvent whose
 * device address matches the held peripheral cancels both timers and posts a UiActionRunnable
 * after three seconds. If the timeout fires first, TimeoutAction cancels the turn-on timer and
 * reports the peripheral to the activity. The fragment subscribes in onCreateView and unsubscribes
 * in onBeforeLoad and onDestroyView; onDestroyView also shuts both timers down.
 */
package com.ralvivia.power.z44.ui.fragment.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.TimerHelperKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.ralvivia.power.z44.event.EngineStartEvent;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.control.ControlPeripheralHolder;
import app.control.EngineControlTimeoutListener;

import app.scan.UiActionRunnable;

public final class EngineStartProcessFragment extends BaseFragment {

    public static final int ZERO_INDEX = 0;
    public static final int REQUEST_CODE = 0;

    public Timer timeoutTimer;

    public Timer turnOnTimer;

    public ControlPeripheralHolder controlPeripheralHolder;

    public EngineControlTimeoutListener engineControlTimeoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts throw ClassCastException unless the host activity implements both interfaces.
        controlPeripheralHolder = (ControlPeripheralHolder) requireActivity();
        engineControlTimeoutListener = (EngineControlTimeoutListener) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Paired with unregisterSubscriber in onBeforeLoad and onDestroyView; a recreated view
        // registers again here.
        EventHelperKt.registerSubscriber(this);

        View view = inflater.inflate(R.layout.fragment_engine_start_process, container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return (ConstraintLayout) view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Shutting down before nulling keeps a pending turn-on or timeout task from running after
        // the view is gone.
        if (timeoutTimer != null)
            TimerHelperKt.shutdown(timeoutTimer);

        if (turnOnTimer != null)
            TimerHelperKt.shutdown(turnOnTimer);

        timeoutTimer = null;
        turnOnTimer = null;
        EventHelperKt.unregisterSubscriber(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Turns the engine on after a short delay if the generator is resting
        Timer timer = new Timer();
        // The task runs once on the Timer's own background thread, after the medium animation time
        // taken as milliseconds.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
              
                // With no peripheral the task does nothing, and a peripheral that is not resting
                // is left alone, so turnOn is sent at most once per view.
                PowerPeripheral peripheral = controlPeripheralHolder.getPeripheral();
                if (peripheral == null)
                    return;

                if (peripheral.isResting()) {
                    peripheral.turnOn();
                }
            }
        }, ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
        turnOnTimer = timer;
        // The timeout starts at the same moment as the turn-on delay, so its length includes that
        // delay.
        timeoutTimer = TimerHelperKt.setupTimer(TimerHelperKt.getTIME_OUT_ENGINE_CONTROL(), new TimeoutAction());
    }

    @Override
    public void onBeforeLoad() {
        EventHelperKt.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineStart(EngineStartEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");


        PowerPeripheral peripheral = controlPeripheralHolder.getPeripheral();
        // Events from other peripherals are ignored by comparing device addresses; with no held
        // peripheral every event is ignored.
        if (peripheral != null
                && Intrinsics.areEqual(event.peripheral.getDeviceAddress(), peripheral.getDeviceAddress())) {
            if (timeoutTimer != null)
                TimerHelperKt.shutdown(timeoutTimer);

            if (turnOnTimer != null)
                TimerHelperKt.shutdown(turnOnTimer);

            timeoutTimer = null;
            turnOnTimer = null;
            // Both timers are already stopped, so the timeout cannot report a failure during the
            // 3000 ms wait before the runnable runs.
            HondaPowerAppKt.getGlobalHandler().postDelayed(new UiActionRunnable(6, this), (long) 3000);
        }
    }

    // Reports a timeout when the engine did not start in time
    public final class TimeoutAction extends Lambda implements Function0 {
        TimeoutAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Cancelling the turn-on task keeps a late turnOn from following the timeout report.
            if (turnOnTimer != null) {
                TimerHelperKt.shutdown(turnOnTimer);
            }
            turnOnTimer = null;

            PowerPeripheral peripheral = controlPeripheralHolder.getPeripheral();
            // With no peripheral the timeout is dropped and the listener is not told.
            if (peripheral != null) {
                engineControlTimeoutListener.onEngineControlTimeout(peripheral);
            }
            return Unit.INSTANCE;
        }
    }

}
