package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Exposes the root ConstraintLayout of the indicator-and-pager layout; it is final and non-null.
 */
public final class IndicatorPagerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public IndicatorPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 indicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
  }

}
