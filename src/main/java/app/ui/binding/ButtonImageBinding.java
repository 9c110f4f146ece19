/*
 * Holds a button and an image view from a ConstraintLayout-rooted layout; the constructor only
 * stores the two references and does no lookup or checking.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    public ButtonImageBinding(
            @NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull ImageView imageView) {
        this.button = button;
        this.imageView = imageView;
    }

}
