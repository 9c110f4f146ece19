/*
 * Handles dialog button presses for the dashboard activity: kind 0 calls launchNotificationSetting
 * and every other kind calls launchAlarmAndReminderSetting, both with the activity. The dialog and
 * button index passed to onClick are not read, so one instance behaves the same on any button.
 */
package app.ui.dashboard;

import android.content.DialogInterface;

import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.utils.AppHelperKt;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final DashboardActivity activity;

    public DashboardDialogClickListener(DashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int value) {
        DashboardActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppHelperKt.launchNotificationSetting(activity);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppHelperKt.launchAlarmAndReminderSetting(activity);
                return;
        }
    }
}
