/*
 * Binds the five views of a generator row (a BLE icon, an icon, a name, a description and a notice
 * badge) from an already inflated view. bind looks each one up by id. It either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;

import util.DateUtils;

public final class GeneratorItemBinding {
  @NonNull
  public final ImageView bleIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noticeBadge;

  /**
   * Constructor parameters follow the field order, so bind passes the found views straight
   * through.
   */
  public GeneratorItemBinding(@NonNull ImageView generatorBleIcon,
      @NonNull TextView generatorDescription, @NonNull ImageView generatorIcon,
      @NonNull TextView generatorName, @NonNull TextView generatorNoticeBadge) {
    this.bleIcon = generatorBleIcon;
    this.description = generatorDescription;
    this.icon = generatorIcon;
    this.name = generatorName;
    this.noticeBadge = generatorNoticeBadge;
  }

  @NonNull
  public static GeneratorItemBinding bind(@NonNull View rootView) {
    // Id of the first missing view, reported after the block
    int id;
    // Here id is set before each lookup rather than on failure, so when a break happens it already
    // holds the id just searched for.
    missingId: {
      id = R.id.generatorBleIcon;
      ImageView bleIcon = rootView.findViewById(R.id.generatorBleIcon);
      if (bleIcon == null) {
        break missingId;
      }
      id = R.id.generatorDescription;
      TextView description = rootView.findViewById(R.id.generatorDescription);
      if (description == null) {
        break missingId;
      }
      id = R.id.generatorIcon;
      ImageView icon = rootView.findViewById(R.id.generatorIcon);
      if (icon == null) {
        break missingId;
      }
      id = R.id.generatorName;
      TextView name = rootView.findViewById(R.id.generatorName);
      if (name == null) {
        break missingId;
      }
      id = R.id.generatorNoticeBadge;
      TextView noticeBadge = rootView.findViewById(R.id.generatorNoticeBadge);
      if (noticeBadge == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;
      return new GeneratorItemBinding(bleIcon, description, icon, name, noticeBadge);
    }
    // For example, if the BLE icon and description are found but generatorIcon is absent, the
    // checks stop there and the message names generatorIcon, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
