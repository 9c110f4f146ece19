/*
 * Inflates the initial language selection layout and binds its ConstraintLayout root with two
 * recycler views, one for all languages and one for suggested ones. The two-argument inflate does
 * the lookup work. The three-argument form calls it and then attaches the result to parent when
 * asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

import util.DateUtils;

public final class LanguageSelectBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allLanguageList;

  @NonNull
  public final RecyclerView suggestedLanguageList;

  public LanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allLanguageList, @NonNull RecyclerView suggestedLanguageList) {
    this.rootView = rootView;
    this.allLanguageList = allLanguageList;
    this.suggestedLanguageList = suggestedLanguageList;
  }

  @NonNull
  public static LanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegating keeps a single lookup path, and the binding is complete before it is attached, so
    // a missing view throws before anything is added to parent.
    LanguageSelectBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static LanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_initial_select_language, parent, false);
    // Id of the first missing view, reported after the block
    int id;
    // All four views must exist, the two labels as well as the two lists, so removing a label from
    // the layout makes inflate throw.
    missingId: {
      id = R.id.allLanguageLabel;
      TextView allLanguageLabel = root.findViewById(R.id.allLanguageLabel);
      if (allLanguageLabel == null) {
        break missingId;
      }
      id = R.id.allLanguageView;
      RecyclerView allLanguageList = root.findViewById(R.id.allLanguageView);
      if (allLanguageList == null) {
        break missingId;
      }
      id = R.id.suggestedLanguageLabel;
      TextView suggestedLanguageLabel = root.findViewById(R.id.suggestedLanguageLabel);
      if (suggestedLanguageLabel == null) {
        break missingId;
      }
      id = R.id.suggestedLanguageView;
      RecyclerView suggestedLanguageList = root.findViewById(R.id.suggestedLanguageView);
      if (suggestedLanguageList == null) {
        break missingId;
      }
      return new LanguageSelectBinding((ConstraintLayout) root, allLanguageList,
          suggestedLanguageList);
    }
    // For example, if allLanguageLabel and allLanguageView exist but suggestedLanguageLabel does
    // not, id was last set to that label's id and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
