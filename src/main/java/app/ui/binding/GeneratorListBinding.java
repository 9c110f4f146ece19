/*
 * Inflates the generator selection layout without attaching it and binds its FrameLayout root and
 * the generator recycler view, throwing if that view is absent.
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

public final class GeneratorListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView generatorList;

  public GeneratorListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView generatorList) {
    this.rootView = rootView;
    this.generatorList = generatorList;
  }

  @NonNull
  public static GeneratorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Attach is false and there is no attach flag, so the caller must add rootView to a parent
    // itself; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_setting_select_generator, parent, false);
    // Id of the missing view, reported after the block
    int id;
    // The labeled block runs the single lookup; a break leaves id set for the error message after
    // it, and the root cast requires a FrameLayout at the top.
    missingId: {
      RecyclerView generatorList = root.findViewById(R.id.generatorList);
      if (generatorList == null) {
        id = R.id.generatorList;
        break missingId;
      }
      return new GeneratorListBinding((FrameLayout) root, generatorList);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
