package app.ui.dashboard;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.activity.EngineStopActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Navigates the activity along action_process_ok. A failure while navigating is reported and
 * swallowed, but a failure while finding the controller is not caught. A completed call returns
 * Unit.INSTANCE.
 */
public final class EngineStopAction extends Lambda<Unit> implements Function0<Unit> {
    public final EngineStopActivity activity;

    public EngineStopAction(EngineStopActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        NavController navController = Navigation.findNavController(this.activity, R.id.navHost);

        try {
            navController.navigate(R.id.action_process_ok, null, null);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return Unit.INSTANCE;
    }
}
