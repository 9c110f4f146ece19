/*
 * Binds the views of an already inflated ScrollView: an extract label, the end user license
 * agreement text and title, and the terms of service text and title. bind checks each id in a
 * fixed order. It either builds the binding or throws a NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.R;

import util.DateUtils;

public final class TermsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView eulaTitleView;

  @NonNull
  public final TextView eulaView;

  @NonNull
  public final TextView extractLabel;

  @NonNull
  public final TextView termsTitleView;

  @NonNull
  public final TextView termsView;

  /**
   * The constructor takes each body view before its title, the reverse of the field declaration
   * order, so check positions when calling it directly.
   */
  public TermsBinding(@NonNull ScrollView rootView, @NonNull TextView extractLabel,
      @NonNull TextView eulaView, @NonNull TextView eulaTitle, @NonNull TextView termsView,
      @NonNull TextView termsTitle) {
    this.rootView = rootView;
    this.extractLabel = extractLabel;
    this.eulaView = eulaView;
    this.eulaTitleView = eulaTitle;
    this.termsView = termsView;
    this.termsTitleView = termsTitle;
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    // Id of the first missing view, reported after the block
    int id;
    // A failed lookup stores its id and breaks out of the labeled block; code after the block is
    // reached only through such a break.
    missingId: {
      TextView extractLabel = rootView.findViewById(R.id.extract_a);
      if (extractLabel == null) {
        id = R.id.extract_a;
        break missingId;
      }
      TextView eulaView = rootView.findViewById(R.id.mobile_application_end_user_license_agreement);
      if (eulaView == null) {
        id = R.id.mobile_application_end_user_license_agreement;
        break missingId;
      }
      TextView eulaTitle = rootView.findViewById(R.id.mobile_application_end_user_license_agreement_title);
      if (eulaTitle == null) {
        id = R.id.mobile_application_end_user_license_agreement_title;
        break missingId;
      }
      TextView termsView = rootView.findViewById(R.id.terms_of_service);
      if (termsView == null) {
        id = R.id.terms_of_service;
        break missingId;
      }
      TextView termsTitle = rootView.findViewById(R.id.terms_of_service_title);
      if (termsTitle == null) {
        id = R.id.terms_of_service_title;
        break missingId;
      }
      // The cast means bind must receive the ScrollView root itself, not a view inside it.
      return new TermsBinding((ScrollView) rootView, extractLabel, eulaView, eulaTitle, termsView,
          termsTitle);
    }
    // If extract_a and the agreement text are found but the agreement title is not, the checks
    // stop at that title and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
