package app.ui.dashboard;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.activity.EngineStopActivity;

import app.util.VoidValue;
import fn.Provider;
import lang.LambdaBase;
import nav.NavigationController;
import navlookup.NavLookup;
import reporting.Reporter;

/**
 * Navigates the activity along action_process_ok. A failure while navigating is reported and
 * swallowed, but a failure while finding the controller is not caught. A completed call returns
 * VoidValue.INSTANCE.
 */
public final class EngineStopAction extends LambdaBase implements Provider {
    public final EngineStopActivity activity;

    public EngineStopAction(EngineStopActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        NavigationController navController = NavLookup.findController(this.activity);

        try {
            navController.navigate(R.id.action_process_ok, null, null);
        } catch (Throwable e) {
            Reporter.report(e);
        }

        return VoidValue.INSTANCE;
    }
}
