/*
 * Holds typed references to the dashboard activity's views. A caller either inflates the layout
 * through inflate, which passes the new tree to bind, or hands an already inflated root to bind
 * directly. bind looks each view up once, and the constructor stores them in final fields, so
 * later code reads fields instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2;

/**
 * Views of the dashboard activity: toolbar title with its arrow, bottom navigation, the
 * floating tip close button and the power button animation.
 */
public final class ActivityDashboardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView closeFloatTip;

  @NonNull
  public final PowerButtonAnimationView2 powerButtonAnimView;

  /**
   * Takes the views in the same order bind finds them; the root is not looked up but is the view
   * passed to bind.
   */
  public ActivityDashboardBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolbar,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleText, @NonNull ImageView arrow,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageView closeFloatTip,
      @NonNull PowerButtonAnimationView2 powerButtonAnimView) {
    this.rootView = root;
    this.toolbar = toolbar;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.arrow = arrow;
    this.bottomNav = bottomNav;
    this.closeFloatTip = closeFloatTip;
    this.powerButtonAnimView = powerButtonAnimView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_ attributes; the caller
    // attaches the returned root itself, for example through getRoot().
    return bind(inflater.inflate(R.layout.activity_dashboard, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View root) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException. The lookups run
    // in argument order, so a layout missing both toolbar and arrow reports toolbar.
    return new ActivityDashboardBinding((ConstraintLayout) root,
        RequiredViews.find(root, R.id.toolbar),
        RequiredViews.find(root, R.id.titleLayout),
        RequiredViews.find(root, R.id.title),
        RequiredViews.find(root, R.id.arrow),
        RequiredViews.find(root, R.id.bottom_nav),
        RequiredViews.find(root, R.id.closeFloatTip),
        RequiredViews.find(root, R.id.powerButtonAnimView));
  }
}
