/*
 * Holds an action button and a material switch from a ScrollView-rooted layout; the constructor
 * stores the two references in argument order and does no lookup.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchScrollBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final SwitchMaterial switchView;

  public SwitchScrollBinding(@NonNull ScrollView rootView, @NonNull Button actionButton,
      @NonNull SwitchMaterial switchView) {
    this.actionButton = actionButton;
    this.switchView = switchView;
  }

}
