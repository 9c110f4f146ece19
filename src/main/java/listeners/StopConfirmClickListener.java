package listeners;

import android.view.View;

import app.dashboard.GeneratorTypeAdapter;
import app.dashboard.NotificationListAdapter;
import app.maintenance.entity.Notification2;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ui.fragment.control.EngineStopConfirmFragment;
import com.ralvivia.power.z44.ui.fragment.initial.PowerOnExplanationFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One click listener for several owners; kind picks the owner and what a click does:
 * 1 a model row (GeneratorTypeAdapter, PowerProfile), 3 a notification row
 * (NotificationListAdapter, Notification2), 7 the stop confirmation (EngineStopConfirmFragment),
 * 9 the power-on explanation's next button (PowerOnExplanationFragment, scan permissions).
 */
public final class StopConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public StopConfirmClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                GeneratorTypeAdapter adapter = (GeneratorTypeAdapter) owner;
                if (adapter.onProfileSelected != null) adapter.onProfileSelected.invoke((PowerProfile) arg);
                return;
            }
            case 3: {
                NotificationListAdapter adapter = (NotificationListAdapter) owner;
                if (adapter.onItemClick != null) adapter.onItemClick.invoke((Notification2) arg);
                return;
            }
            case 7:
                ((EngineStopConfirmFragment) owner).restartLoader(R.id.action_confirm_ok);
                return;
            default: {
                // Scanning needs these permissions; without them they are asked for first and the
                // button goes on once they are granted.
                PowerOnExplanationFragment fragment = (PowerOnExplanationFragment) owner;
                String[] permissions = (String[]) arg;
                if (EasyPermissions.hasPermissions(fragment.requireContext(), permissions)) {
                    fragment.restartLoader(R.id.action_next);
                } else {
                    int rationale = HondaPowerAppKt.isAndroid12orLater() ? R.string.perms_rationale_nearby_devices : R.string.perms_rationale_location;
                    EasyPermissions.requestPermissions(fragment, fragment.getString(rationale), 100, permissions);
                }
            }
        }
    }
}
