/*
 * Binds two buttons and a message text inside an already inflated LinearLayout, fetching each one
 * by id through RequiredViews.find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.R;

public final class TwoButtonsBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button secondButton;

  public TwoButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull TextView messageView) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.messageView = messageView;
  }

  /**
   * The first button chooses guest mode and the second owner mode.
   */
  @NonNull
  public static TwoButtonsBinding bind(@NonNull View root) {
    // guestButton fills firstButton and ownerButton fills secondButton, matching the constructor's
    // argument order; the cast requires root itself to be a LinearLayout.
    return new TwoButtonsBinding((LinearLayout) root, RequiredViews.find(root, R.id.guestButton),
        RequiredViews.find(root, R.id.ownerButton), RequiredViews.find(root, R.id.message));
  }

}
