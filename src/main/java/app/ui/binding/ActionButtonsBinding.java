/*
 * Holds the two buttons of a layout rooted in a ConstraintLayout for direct access from code.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionButtonsBinding {
    public final Button firstButton;
    public final Button secondButton;

    public ActionButtonsBinding(ConstraintLayout rootView, Button firstButton, Button secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
