/*
 * Builds the NavOptions for a navigation call from a fragment. It always applies the shared slide
 * animations. It also copies the popUpTo destination and inclusive flag from the action with the
 * given id on the current destination. If there is no current destination, no such action, or no
 * options on it, only the animations are set.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilder;

import androidx.navigation.Navigation;

public final class NavOptionsAction extends Lambda<Unit> implements Function1<NavOptionsBuilder, Unit> {
    /**
     * Id of the action looked up on the current destination; callers pass the same id they
     * navigate with.
     */
    public final int $actionIdInOurNavGraph;
    public final BaseFragment fragment;

    public NavOptionsAction(BaseFragment baseFragment, int i) {
        super(1);
        this.fragment = baseFragment;
        this.$actionIdInOurNavGraph = i;
    }

    @Override
    public final Unit invoke(NavOptionsBuilder obj) {
        NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
        Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navOptions");
        navOptionsBuilder.anim(NavAnimOptions.INSTANCE);
        // requireView throws if the fragment has no view, so this block must run while the view
        // exists.
        NavDestination destination = Navigation.findNavController(this.fragment.requireView()).getCurrentDestination();
        if (destination != null) {
            NavAction action = destination.getAction(this.$actionIdInOurNavGraph);
            if (action != null) {
                NavOptions navOptions = action.getNavOptions();
                if (navOptions != null) {
                    PopUpToOptions popUpToOptions = new PopUpToOptions(navOptions);
                    // The pop target comes from the graph action, and PopUpToOptions copies its
                    // inclusive flag.
                    navOptionsBuilder.popUpTo(navOptions.getPopUpToId(), popUpToOptions);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
