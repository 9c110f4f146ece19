/*
 * Gives direct access to a button and an InputPasswordView taken from a ConstraintLayout-rooted
 * layout.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

public final class ButtonPasswordBinding {
    public final Button button;
    public final InputPasswordView passwordInput;

    public ButtonPasswordBinding(ConstraintLayout rootView, Button button, InputPasswordView passwordInput) {
        this.button = button;
        this.passwordInput = passwordInput;
    }
}
