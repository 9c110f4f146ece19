/*
 * Holds timing values read from integer resources, plus a helper that runs an action once after a
 * delay. Each value is read once when the class initialises and is exposed through a getter.
 * setupTimer builds a fresh Timer per call whose task posts the action to the global handler, and
 * shutdown stops such a Timer.
 */
package com.ralvivia.power.z44.utils;

import com.ralvivia.power.z44.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class TimerHelperKt {

        /**
         * Resource integers are widened to long and read only at class initialisation, so later
         * changes to the resource configuration don't reach these values.
         */
        private static final long TIME_OUT_BLE_SCANNING = ResourceHelperKt.integerRes(R.integer.timeout_ble_scanning);

        public static final long getTIME_OUT_BLE_SCANNING() {
                return TIME_OUT_BLE_SCANNING;
        }

        private static final long TIME_OUT_BLE_DISCOVER = ResourceHelperKt.integerRes(R.integer.timeout_ble_discover);

        public static final long getTIME_OUT_BLE_DISCOVER() {
                return TIME_OUT_BLE_DISCOVER;
        }

        private static final long TIME_OUT_BLE_DISCOVER_SPLASH = ResourceHelperKt.integerRes(R.integer.timeout_ble_discover_splash);

        public static final long getTIME_OUT_BLE_DISCOVER_SPLASH() {
                return TIME_OUT_BLE_DISCOVER_SPLASH;
        }

        private static final long TIME_OUT_BLE_CONNECTION = ResourceHelperKt.integerRes(R.integer.timeout_ble_connection);

        public static final long getTIME_OUT_BLE_CONNECTION() {
                return TIME_OUT_BLE_CONNECTION;
        }

        private static final long TIME_OUT_ENGINE_CONTROL = ResourceHelperKt.integerRes(R.integer.timeout_engine_control);

        public static final long getTIME_OUT_ENGINE_CONTROL() {
                return TIME_OUT_ENGINE_CONTROL;
        }

        private static final long TIME_OUT_ENGINE_COMMAND = ResourceHelperKt.integerRes(R.integer.timeout_engine_command);

        public static final long getTIME_OUT_ENGINE_COMMAND() {
                return TIME_OUT_ENGINE_COMMAND;
        }

        private static final long TIME_OUT_ENGINE_DIAGNOSTIC = ResourceHelperKt.integerRes(R.integer.timeout_engine_diagnostic);

        public static final long getTIME_OUT_ENGINE_DIAGNOSTIC() {
                return TIME_OUT_ENGINE_DIAGNOSTIC;
        }

        private static final long DELAY_BEGIN_DIAGNOSIS = ResourceHelperKt.integerRes(R.integer.delay_begin_diagnosis);

        public static final long getDELAY_BEGIN_DIAGNOSIS() {
                return DELAY_BEGIN_DIAGNOSIS;
        }

        private static final long PERIOD_ENGINE_CONTROL_RETRY = ResourceHelperKt.integerRes(R.integer.period_engine_control_retry);

        public static final long getPERIOD_ENGINE_CONTROL_RETRY() {
                return PERIOD_ENGINE_CONTROL_RETRY;
        }

        private static final long PERIOD_BLE_IO = ResourceHelperKt.integerRes(R.integer.period_ble_io);

        public static final long getPERIOD_BLE_IO() {
                return PERIOD_BLE_IO;
        }

        public static final Timer setupTimer(long delay, Function0<Unit> action) {
                Intrinsics.checkNotNullParameter(action, "action");
                // Each call creates a new Timer with its own thread. That thread keeps running
                // after the one-shot task fires until the Timer is cancelled, so callers should
                // pass the result to shutdown.
                Timer timer = new Timer();
                // java.util.Timer takes the delay in milliseconds, and a negative delay throws
                // IllegalArgumentException. For example, a delay of 500 runs the task about half a
                // second later on the timer thread, which then posts the action.
                timer.schedule(new TimerHelperKt$setupTimer$1$1(action), delay);
                return timer;
        }

        public static final void shutdown(Timer $this$shutdown) {
                Intrinsics.checkNotNullParameter($this$shutdown, "<this>");
                // cancel stops future runs and lets the thread end. It doesn't interrupt a task
                // that is already running or remove a runnable already posted to the handler, and
                // the Timer can't be scheduled again afterwards.
                $this$shutdown.cancel();
                // purge drops the cancelled tasks from the Timer's queue.
                $this$shutdown.purge();
        }

}
