/*
 * Gathers the views of a password prompt from a root the caller has already inflated; there is no
 * inflate method, and bind is the only way this code builds one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.InputPasswordView;

/**
 * Holds the views of the password prompts (activity_input_password and
 * activity_input_lock_mode_password, which share their view ids).
 */
public final class ActivityInputPasswordBinding {
    public final View root;
    public final Toolbar toolbar;
    public final InputPasswordView passwordInput;
    public final TextView errorMessage;
    public final Button nextButton;

    public ActivityInputPasswordBinding(View root, Toolbar toolbar, InputPasswordView passwordInput, TextView errorMessage, Button nextButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.passwordInput = passwordInput;
        this.errorMessage = errorMessage;
        this.nextButton = nextButton;
    }

    public static ActivityInputPasswordBinding bind(View root) {
        // Unlike the other bind methods here, this calls findViewById directly: an id the layout
        // lacks leaves that field null instead of throwing, and the root may be any View since it
        // is not cast.
        return new ActivityInputPasswordBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.password),
                root.findViewById(R.id.errorMessage), root.findViewById(R.id.nextButton));
    }
}
