/*
 * Inflates the password-setting screen layout and keeps the views code needs: the next button, the
 * password input, the subhead text and the root. inflate confirms that all five required views are
 * present before building the binding. The constructor only stores what it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.InputPasswordView;

public final class SettingPasswordInputBinding {
    public final Button nextButton;
    public final InputPasswordView passwordInput;
    public final ConstraintLayout rootView;
    public final TextView subheadView;

    public SettingPasswordInputBinding(Button nextButton, TextView subheadView, ConstraintLayout rootView, InputPasswordView passwordInput) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.passwordInput = passwordInput;
        this.subheadView = subheadView;
    }

    public static SettingPasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated root is not added to parent here, and parent may
        // be null.
        View root = inflater.inflate(R.layout.fragment_setting_password_input, parent, false);
        // i always holds the ID being checked, so a failed lookup reports that ID. The label and
        // note views are checked for presence but not kept.
        int i = R.id.label;
        if (((TextView) root.findViewById(R.id.label)) != null) {
            i = R.id.nextButton;
            Button nextButton = (Button) root.findViewById(R.id.nextButton);
            if (nextButton != null) {
                i = R.id.note_password_setting;
                if (((TextView) root.findViewById(R.id.note_password_setting)) != null) {
                    i = R.id.password;
                    InputPasswordView passwordInput = (InputPasswordView) root.findViewById(R.id.password);
                    if (passwordInput != null) {
                        i = R.id.subhead_generator_name;
                        TextView subheadView = (TextView) root.findViewById(R.id.subhead_generator_name);
                        if (subheadView != null) {
                            // The root is cast to ConstraintLayout, so the layout's top-level view
                            // must be one.
                            return new SettingPasswordInputBinding(nextButton, subheadView, (ConstraintLayout) root, passwordInput);
                        }
                    }
                }
            }
        }
        // Example: with the password view absent, i is R.id.password and the message ends with
        // that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
