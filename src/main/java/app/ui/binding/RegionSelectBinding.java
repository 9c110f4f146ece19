/*
 * Inflates the initial region selection layout without attaching it and binds its FrameLayout root
 * and the region recycler view. If that view is absent, it throws a NullPointerException naming
 * regionListView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

import util.DateUtils;

public final class RegionSelectBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView regionList;

  public RegionSelectBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView regionList) {
    this.rootView = rootView;
    this.regionList = regionList;
  }

  @NonNull
  public static RegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // There is no attach option here, so the caller adds rootView to a parent; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_initial_select_region, parent, false);
    // Id of the missing view, reported after the block
    int id;
    missingId: {
      RecyclerView regionList = root.findViewById(R.id.regionListView);
      if (regionList == null) {
        id = R.id.regionListView;
        break missingId;
      }
      // The root cast requires the layout's top element to be a FrameLayout.
      return new RegionSelectBinding((FrameLayout) root, regionList);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
