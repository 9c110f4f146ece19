/*
 * Holds a TabLayout and two scroll views from a LinearLayout-rooted layout; the constructor takes
 * the tab layout first, then stores first and second as firstScroll and secondScroll.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
  @NonNull
  public final ScrollView firstScroll;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollView secondScroll;

  public TabsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ScrollView first, @NonNull ScrollView second) {
    this.tabLayout = tabLayout;
    this.firstScroll = first;
    this.secondScroll = second;
  }

}
