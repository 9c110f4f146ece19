/*
 * Inflates the dashboard layout and binds a ViewPager2 and its circle page indicator under a
 * ConstraintLayout root, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvivia.power.z44.R;

import me.relex.circleindicator.CircleIndicator3;

public final class IndicatorPagerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 viewPager;

  public IndicatorPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 indicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and is only added when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The indicator and pager are fetched by id through RequiredViews.find; the root cast requires
    // the layout's top element to be a ConstraintLayout.
    return new IndicatorPagerBinding((ConstraintLayout) root,
        RequiredViews.find(root, R.id.indicator), RequiredViews.find(root, R.id.viewPager));
  }

}
