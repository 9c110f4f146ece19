package widgets;

import android.widget.CompoundButton;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ui.fragment.setting.PasswordLockModeFragment;

/**
 * A switch listener chosen by kind. Kind 2 is the password lock mode switch: switching it on turns
 * lock mode on and goes on to set the lock password; switching it off turns lock mode off.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 2) {
            PasswordLockModeFragment fragment = (PasswordLockModeFragment) owner;
            PowerPeripheral peripheral = fragment.getViewModel().peripheral;
            if (peripheral == null) return;
            if (checked) {
                peripheral.enablePasswordLockMode();
                fragment.restartLoader(R.id.action_next);
            } else {
                peripheral.disablePasswordLockMode();
            }
        }
    }
}
