/*
 * Gives direct access to a label, an action button and a password input from a
 * ConstraintLayout-rooted layout. Note that the constructor takes the label before the button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

public final class LabelPasswordBinding {
    public final Button actionButton;
    public final TextView labelView;
    public final InputPasswordView passwordInput;

    public LabelPasswordBinding(ConstraintLayout rootView, TextView labelView, Button actionButton, InputPasswordView passwordInput) {
        this.labelView = labelView;
        this.actionButton = actionButton;
        this.passwordInput = passwordInput;
    }
}
