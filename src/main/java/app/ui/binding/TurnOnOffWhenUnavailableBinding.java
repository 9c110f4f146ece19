/*
 * Holds the views of the turn on/off guide layout under its ConstraintLayout root: two model
 * texts, two sketches and the next button. There is only a constructor, so the caller must look up
 * every view itself; nothing here checks that they are non-null.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Model texts and sketches of the turn on/off guide with its next button.
 */
public final class TurnOnOffWhenUnavailableBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView modelText1;

  @NonNull
  public final TextView modelText2;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView sketchMap1;

  @NonNull
  public final ImageView sketchMap2;

  public TurnOnOffWhenUnavailableBinding(@NonNull ConstraintLayout root, @NonNull TextView
      modelText1, @NonNull TextView modelText2, @NonNull Button nextButton, @NonNull ImageView
      sketchMap1, @NonNull ImageView sketchMap2) {
    this.rootView = root;
    this.modelText1 = modelText1;
    this.modelText2 = modelText2;
    this.nextButton = nextButton;
    this.sketchMap1 = sketchMap1;
    this.sketchMap2 = sketchMap2;
  }
}
