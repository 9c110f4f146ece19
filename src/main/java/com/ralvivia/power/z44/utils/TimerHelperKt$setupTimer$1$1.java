/*
 * A timer task that moves a scheduled action off the Timer's thread. run only posts to the app's
 * global handler; the posted runAction and invokeAction then check that the action is non-null and
 * invoke it on the handler's thread.
 */
package com.ralvivia.power.z44.utils;

import android.os.Handler;

import com.ralvivia.power.z44.HondaPowerAppKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimerHelperKt$setupTimer$1$1
        extends TimerTask {
    final Function0<Unit> action;

    public TimerHelperKt$setupTimer$1$1(Function0<Unit> function0) {
        this.action = function0;
    }

    // Called by the runnable posted to the global handler
    public static void runAction(Function0 action) {
        invokeAction(action);
    }

    private static final void invokeAction(Function0 $action) {
        Intrinsics.checkNotNullParameter($action, "$action");
        $action.invoke();
    }

    @Override
    public void run() {
        Handler globalHandler = HondaPowerAppKt.getGlobalHandler();
        Function0<Unit> timerAction = this.action;
        // The action is captured before posting, so it still runs once the handler processes the
        // message, even if the Timer is cancelled afterwards.
        globalHandler.post(() -> runAction(timerAction));
    }
}
