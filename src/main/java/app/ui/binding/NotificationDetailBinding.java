/*
 * Stores the views of one notification's detail screen as the caller passes them; there is no
 * inflate or bind, so the caller finds each view itself.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Generator name, date and content area of a notification with the manual and dealer
 * buttons.
 */
public final class NotificationDetailBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button dealerButton;

  @NonNull
  public final TextView generatorName;

  @NonNull
  public final Button manualButton;

  @NonNull
  public final LinearLayout notificationContent;

  @NonNull
  public final TextView notificationDate;

  /**
   * dealerButton and manualButton are both Button, and generatorName and notificationDate are both
   * TextView, so swapped arguments in either pair compile unnoticed.
   */
  public NotificationDetailBinding(@NonNull ScrollView root, @NonNull Button dealerButton,
      @NonNull TextView generatorName, @NonNull Button manualButton, @NonNull LinearLayout
      notificationContent, @NonNull TextView notificationDate) {
    this.rootView = root;
    this.dealerButton = dealerButton;
    this.generatorName = generatorName;
    this.manualButton = manualButton;
    this.notificationContent = notificationContent;
    this.notificationDate = notificationDate;
  }
}
