package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u1.NavAction;
import u1.NavDestination;
import u1.NavOptions;
import u1.NavOptionsBuilder;
import u1.PopUpToBuilder;

import w3.y_2;

/**
 * Builds options for navigating by the given action id. The slide animations always apply, plus
 * the popUpTo target and flags the graph declares for that same action.
 */
public final class NavOptionsAction extends Lambda implements Function1 {
    public final int $actionIdInOurNavGraph;
    public final BaseFragment fragment;

    public NavOptionsAction(BaseFragment baseFragment, int i) {
        super(1);
        this.fragment = baseFragment;
        this.$actionIdInOurNavGraph = i;
    }

    @Override
    public final Object invoke(Object obj) {
        NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
        Intrinsics.f("$this$navOptions", navOptionsBuilder);
        navOptionsBuilder.anim(NavAnimOptions.INSTANCE);
        // If there is no current destination, no such action on it, or no options on that action,
        // only the animations apply.
        NavDestination destination = y_2.i(this.fragment.requireView()).getCurrentDestination();
        if (destination != null) {
            NavAction action = destination.getAction(this.$actionIdInOurNavGraph);
            if (action != null) {
                NavOptions navOptions = action.navOptions;
                if (navOptions != null) {
                    PopUpToOptions popUpToOptions = new PopUpToOptions(navOptions);
                    navOptionsBuilder.popUpToId = navOptions.popUpToId;
                    navOptionsBuilder.inclusive = false;
                    PopUpToBuilder popUpToBuilder = new PopUpToBuilder();
                    popUpToOptions.invoke(popUpToBuilder);
                    navOptionsBuilder.inclusive = popUpToBuilder.inclusive;
                    navOptionsBuilder.saveState = popUpToBuilder.saveState;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
