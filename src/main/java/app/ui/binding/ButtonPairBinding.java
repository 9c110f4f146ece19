/*
 * Gives code direct references to a pair of buttons from a ConstraintLayout-rooted layout.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPairBinding {
    public final Button firstButton;
    public final Button secondButton;

    public ButtonPairBinding(ConstraintLayout rootView, Button firstButton, Button secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
