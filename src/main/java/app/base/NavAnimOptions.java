/*
 * Stateless navigation animation block, shared through INSTANCE, that sets slide transitions.
 * Forward navigation enters from the right and exits to the left; popping back reverses it,
 * entering from the left and exiting to the right.
 */
package app.base;

import com.ralvivia.power.z44.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.AnimBuilder;

public final class NavAnimOptions extends Lambda implements Function1 {
    public static final NavAnimOptions INSTANCE = new NavAnimOptions();

    public NavAnimOptions() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        AnimBuilder animBuilder = (AnimBuilder) obj;
        // Kotlin receiver null check: a null builder throws before any animation is set.
        Intrinsics.checkNotNullParameter(animBuilder, "$this$anim");
        animBuilder.setEnter(R.anim.slide_in_right);
        animBuilder.setExit(R.anim.slide_out_left);
        animBuilder.setPopEnter(R.anim.slide_in_left);
        animBuilder.setPopExit(R.anim.slide_out_right);
        // Unit is returned because the block exists only for its effect on the builder.
        return Unit.INSTANCE;
    }
}
