package home;

import android.widget.CompoundButton;

import com.ralvivia.power.z44.HondaPowerAppKt;

/**
 * The notification filter's "unread only" box: keeps its state in the user profile, which the
 * notification list reads.
 */
public final class UnreadFilterListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        HondaPowerAppKt.getUserProfile().setNotificationUnreadFilter(checked);
        HondaPowerAppKt.saveUserProfile();
    }
}
