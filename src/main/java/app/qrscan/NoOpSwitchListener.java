/*
 * A shared, stateless two-argument function used as a default switch listener that returns Unit.
 * It still casts its arguments, so a non-View first argument or a null Boolean second argument
 * throws.
 */
package app.qrscan;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/**
 * 默认的上下电开关监听器, 不做任何处理
 */
public final class NoOpSwitchListener extends Lambda implements Function2 {

    public NoOpSwitchListener() {
        super(2);
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        View view = (View) v1;
        ((Boolean)v2).booleanValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        return kotlin.Unit.INSTANCE;
    }

    public static final NoOpSwitchListener INSTANCE = new NoOpSwitchListener();

}
