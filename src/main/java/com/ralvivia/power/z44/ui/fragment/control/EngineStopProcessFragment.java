/*
 * Runs the engine-stop screen for the peripheral held by the host activity and reports how the
 * stop ends. onViewCreated starts the request. For GeneratorModel.Z44J, a Timer keeps posting
 * UiActionRunnable code 7 while setupTimer arms a timeout action. Other models get one
 * PowerPeripheralTask with code 6, and only while the peripheral is working. EventBus handlers
 * then finish the flow: a matching EngineStopEvent stops both timers and restarts the loader with
 * action_process_ok three seconds later. Failure and timeout events go to the host's listeners.
 * generatorTimer and timeoutTimer are shared by all these callbacks and nulled once stopped.
 */
package com.ralvivia.power.z44.ui.fragment.control;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.scan.UiActionRunnable;
import app.base.BaseFragment;
import kotlin.Unit;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ble.PowerPeripheralTask;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.TimerHelperKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.ralvivia.power.z44.event.EngineStopCommandTimeoutEvent;
import com.ralvivia.power.z44.event.EngineStopEvent;
import com.ralvivia.power.z44.event.GeneratorDataRequestFailureEvent;
import com.ralvivia.power.z44.event.GeneratorDataResponseTimeoutEvent;

import org.greenrobot.eventbus.Subscribe;

import app.control.ControlPeripheralHolder;
import app.control.EngineControlTimeoutListener;
import app.control.EngineStopFailureListener;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

public final class EngineStopProcessFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    /**
     * The holder and both listeners are the host activity itself, cast in onCreate. Every later
     * method reads them, so they hold values only after onCreate.
     */
    public ControlPeripheralHolder controlPeripheralHolder;
    public EngineStopFailureListener engineStopFailureListener;
    public EngineControlTimeoutListener engineControlTimeoutListener;

    /**
     * Repeats the Z44J stop request. It is created in onViewCreated and shut down by onPause,
     * onDestroyView, the timeout action and a matching stop event.
     */
    public Timer generatorTimer;
    /**
     * For Z44J this Timer comes from setupTimer. For other models it is a bare Timer with no task
     * scheduled here.
     */
    public Timer timeoutTimer;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity must implement ControlPeripheralHolder, EngineControlTimeoutListener
        // and EngineStopFailureListener, or one of these casts throws ClassCastException.
        this.controlPeripheralHolder = (ControlPeripheralHolder) this.requireActivity();
        this.engineControlTimeoutListener = (EngineControlTimeoutListener) this.requireActivity();
        this.engineStopFailureListener = (EngineStopFailureListener) this.requireActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Registering before inflation lets stop and failure events arrive as soon as the view
        // exists. onBeforeLoad and onDestroyView unregister.
        EventHelperKt.registerSubscriber(this);
        View inflatedView =
                inflater.inflate(R.layout.fragment_engine_stop_process, container, false);
        if (inflatedView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        return (ConstraintLayout) inflatedView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both timers are shut down and nulled so no retry or timeout runs against a destroyed
        // view.
        Timer timer = this.generatorTimer;
        if (timer != null) {
            TimerHelperKt.shutdown(timer);
        }

        timer = this.timeoutTimer;
        if (timer != null) {
            TimerHelperKt.shutdown(timer);
        }

        this.generatorTimer = null;
        this.timeoutTimer = null;
        EventHelperKt.unregisterSubscriber(this);
        ControlPeripheralHolder peripheralHolder = this.controlPeripheralHolder;
        if (peripheralHolder != null) {
            PowerPeripheral peripheral = peripheralHolder.getPeripheral();
            if (peripheral != null) {
                // When the screen goes away, diagnostics are turned back on for the peripheral,
                // and also reset when it reports resting.
                peripheral.enableDiagnostic();
                if (peripheral.isResting()) {
                    peripheral.resetDiagnosticWhileEngineStop();
                }
            }
        } else {
            // Reached only if onCreate never assigned the holder; the Kotlin intrinsic throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the retry timer is shut down on pause; timeoutTimer is left as it is.
        Timer timer = this.generatorTimer;
        if (timer != null) {
            TimerHelperKt.shutdown(timer);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A fresh retry timer is made for each view, since onPause and onDestroyView shut the
        // previous one down.
        this.generatorTimer = new Timer();
        ControlPeripheralHolder peripheralHolder = this.controlPeripheralHolder;
        if (peripheralHolder != null) {
            // With no peripheral in the holder, nothing is sent and timeoutTimer stays unset.
            PowerPeripheral peripheral = peripheralHolder.getPeripheral();
            if (peripheral != null) {
                if (peripheral.getGeneratorModel() == GeneratorModel.Z44J) {
                    // Z44J: post action 7 repeatedly until the stop event or the timeout arrives
                    Timer retryTimer = this.generatorTimer;
                    Intrinsics.checkNotNull(retryTimer);
                    // java.util.Timer runs this task on its own thread. It fires first after the
                    // medium animation time resource, then with fixed delay every
                    // PERIOD_ENGINE_CONTROL_RETRY. Each run only hands the action to the global
                    // handler instead of doing the work on the timer thread.
                    retryTimer.schedule(new TimerTask() {
                        public static final int DEFAULT_VALUE;

                        @Override
                        public final void run() {
                            Handler globalHandler = HondaPowerAppKt.getGlobalHandler();
                            UiActionRunnable action = new UiActionRunnable(7, EngineStopProcessFragment.this);
                            globalHandler.post(action);
                        }

                        static {
                            DEFAULT_VALUE = 0;
                        }
                    }, ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime),
                            TimerHelperKt.getPERIOD_ENGINE_CONTROL_RETRY());

                    // Runs when the engine-control timeout set up below expires. It shuts down the
                    // retry timer and tells the host that control of the current peripheral timed
                    // out. If the holder has no peripheral by then, nothing is reported.
                    final class EngineStopTimeoutAction extends Lambda implements Function0 {

                        public EngineStopTimeoutAction() {
                            super(0);
                        }

                        @Override
                        public final Object invoke() {
                            EngineStopProcessFragment fragment = EngineStopProcessFragment.this;
                            Timer timer = fragment.generatorTimer;
                            Intrinsics.checkNotNull(timer);
                            TimerHelperKt.shutdown(timer);

                            ControlPeripheralHolder holder = fragment.controlPeripheralHolder;
                            if (holder != null) {
                                PowerPeripheral currentPeripheral = holder.getPeripheral();
                                if (currentPeripheral != null) {
                                    EngineControlTimeoutListener listener = fragment.engineControlTimeoutListener;
                                    if (listener != null) {
                                        listener.onEngineControlTimeout(currentPeripheral);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("engineControlTimeoutListener");
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
                            }

                            return Unit.INSTANCE;
                        }
                    }
                    // setupTimer receives the timeout constant and the action above. The Timer it
                    // returns is what the stop event and onDestroyView later shut down.
                    this.timeoutTimer =
                            TimerHelperKt.setupTimer(TimerHelperKt.getTIME_OUT_ENGINE_CONTROL(),
                                    new EngineStopTimeoutAction());
                } else {
                    // Other models get no timeout task, since this Timer is left empty. The stop
                    // request is posted once, and only while the peripheral reports it is working.
                    this.timeoutTimer = new Timer();
                    if (peripheral.isWorking()) {
                        Handler globalHandler = HondaPowerAppKt.getGlobalHandler();
                        Runnable task = new PowerPeripheralTask(peripheral, 6);
                        globalHandler.post(task);
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
        }

    }

    @Override
    public final void onBeforeLoad() {
        // Stops event delivery before the loader runs, so none of the handlers below fire during
        // the change.
        EventHelperKt.unregisterSubscriber(this);
    }

    /**
     * Delivered on the main thread. Events for another device address are ignored. For the current
     * device, both timers stop for good, and Z45A peripherals get a follow-up PowerPeripheralTask
     * with code 7. The success action is then scheduled 3000 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineStop(final EngineStopEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ControlPeripheralHolder peripheralHolder = this.controlPeripheralHolder;
        if (peripheralHolder != null) {
            PowerPeripheral peripheral = peripheralHolder.getPeripheral();
            if (peripheral != null) {
                boolean sameDevice = Intrinsics.areEqual(event.peripheral.getDeviceAddress(), peripheral.getDeviceAddress());
                if (!sameDevice) {
                    return;
                }

                Timer timer = this.generatorTimer;
                if (timer != null) {
                    TimerHelperKt.shutdown(timer);
                }

                timer = this.timeoutTimer;
                if (timer != null) {
                    TimerHelperKt.shutdown(timer);
                }

                this.generatorTimer = null;
                this.timeoutTimer = null;
                if (peripheral.getGeneratorModel() == GeneratorModel.Z45A) {
                    HondaPowerAppKt.getGlobalHandler().post(new PowerPeripheralTask(peripheral, 7));
                }

                HondaPowerAppKt.getGlobalHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EngineStopProcessFragment fragment = EngineStopProcessFragment.this;
                        // The delayed callback can run after the fragment is detached.
                        // getContext() is checked first because requireActivity() would throw
                        // IllegalStateException then. The loader restarts only while the activity
                        // is not destroyed.
                        if (fragment.getContext() != null && !fragment.requireActivity().isDestroyed()) {
                            fragment.restartLoader(R.id.action_process_ok);
                        }

                    }
                }, 3000L);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
        }

    }

    /**
     * Unlike the other handlers, this one does not compare device addresses: every stop-command
     * timeout is passed to the host with the event's peripheral.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEngineStopCommandTimeout(EngineStopCommandTimeoutEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EngineStopFailureListener listener = this.engineStopFailureListener;
        if (listener != null) {
            listener.onEngineStopCommandTimeout(event.peripheral);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("engineStopFailureListener");
        }

    }

    /**
     * Forwards a data-request failure to the host only when it concerns the current device. With
     * no current peripheral, the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFailureGeneratorDataRequest(GeneratorDataRequestFailureEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ControlPeripheralHolder peripheralHolder = this.controlPeripheralHolder;
        if (peripheralHolder != null) {
            PowerPeripheral peripheral = peripheralHolder.getPeripheral();
            if (peripheral != null) {
                boolean sameDevice = Intrinsics.areEqual(event.peripheral.getDeviceAddress(), peripheral.getDeviceAddress());
                if (!sameDevice) {
                    return;
                }

                EngineStopFailureListener listener = this.engineStopFailureListener;
                if (listener != null) {
                    listener.onFailureGeneratorDataRequest(event.peripheral);
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("engineStopFailureListener");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
            return;
        }
    }

    /**
     * Uses the same device filter as the request-failure handler. A response timeout for the
     * current device becomes onFailureGeneratorDataResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGeneratorDataResponseTimeout(GeneratorDataResponseTimeoutEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ControlPeripheralHolder peripheralHolder = this.controlPeripheralHolder;
        if (peripheralHolder != null) {
            PowerPeripheral peripheral = peripheralHolder.getPeripheral();
            if (peripheral != null) {
                boolean sameDevice = Intrinsics.areEqual(event.peripheral.getDeviceAddress(), peripheral.getDeviceAddress());
                if (sameDevice) {
                    EngineStopFailureListener listener = this.engineStopFailureListener;
                    if (listener != null) {
                        listener.onFailureGeneratorDataResponse(event.peripheral);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("engineStopFailureListener");
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
        }

    }
}
