package com.ralvivia.power.z44.utils;

import android.os.Handler;

import com.ralvivia.power.z44.HondaPowerAppKt;

import ga.g_2;

import java.util.TimerTask;

import app.scan.UiActionRunnable;
import app.util.j_2;

/**
 * One-shot task that hands its action to the global handler instead of running it on the Timer
 * thread.
 */
public final class TimerHelperKt$setupTimer$1$1
        extends TimerTask {
    final fa.a_2<j_2> action;

    public TimerHelperKt$setupTimer$1$1(fa.a_2<j_2> function0) {
        this.action = function0;
    }

    // Called by the runnable posted to the global handler
    public static void runAction(fa.a_2 action) {
        invokeAction(action);
    }

    private static final void invokeAction(fa.a_2 $action) {
        g_2.f("$action", $action);
        $action.invoke();
    }

    @Override
    public void run() {
        Handler globalHandler = HondaPowerAppKt.getGlobalHandler();
        fa.a_2<j_2> timerAction = this.action;
        globalHandler.post(new UiActionRunnable(15, timerAction));
    }
}
