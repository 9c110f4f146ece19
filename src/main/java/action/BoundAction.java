package action;

import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;

/**
 * A deferred dashboard action bound to its fragment and event. Kind 25 turns the pager to the
 * generator that has just been unlocked.
 */
public final class BoundAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object event;

    public BoundAction(int kind, Object target, Object event) {
        this.kind = kind;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        if (kind == 25) {
            DashboardFragment fragment = (DashboardFragment) target;
            int index = fragment.pagerAdapter.peripherals.indexOf(((EngineUnlockEvent) event).peripheral);
            if (index >= 0) fragment.viewPager.setCurrentItem(index, true);
        }
    }
}
