/*
 * Shows languages in one of two modes fixed at construction: with showArrow each row shows a
 * navigation arrow, otherwise a checkbox ticked only for selectedLanguage. Taps go to
 * SelectionClickListener with kind 0, which in checkbox mode updates selectedLanguage and rebinds
 * all rows, and in both modes reports the tapped language through onLanguageSelected.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.FunctionItemView;
import com.ralvivia.power.z44.utils.Languages;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LanguageListAdapter extends RecyclerView.Adapter {
    public final List<Languages> languages;
    public final boolean showArrow;
    /**
     * Compared by identity in onBindViewHolder; Languages is an enum, so identity matches
     * equality.
     */
    public Languages selectedLanguage;
    public Function1<? super Languages, Unit> onLanguageSelected;

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final FunctionItemView item;
        public final CheckBox checkBox;

        public LanguageViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.language);
            Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.language)");
            this.item = (FunctionItemView) findViewById;
            View findViewById2 = view.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.checkbox)");
            this.checkBox = (CheckBox) findViewById2;
        }
    }

    /**
     * The list is kept as given, not copied, so edits the caller makes to it appear after the next
     * notify.
     */
    public LanguageListAdapter(FragmentActivity fragment, Languages languages, List<Languages> list, boolean showArrow) {
        Intrinsics.checkNotNullParameter(languages, "selectLanguage");
        Intrinsics.checkNotNullParameter(list, "languageList");
        this.selectedLanguage = languages;
        this.languages = list;
        this.showArrow = showArrow;
    }

    /**
     * Redraws the rows after selectedLanguage was changed from outside, so only it is checked.
     */
    public final void refreshSelection() {
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        Languages languages = this.languages.get(i);
        FunctionItemView functionItemView = viewHolder.item;
        functionItemView.setTitleText(languages.getStr());
        functionItemView.setSummaryText(languages.getDisplayLanguage());
        // Arrow mode never touches the checkbox, leaving it as the layout defines it.
        if (this.showArrow) {
            functionItemView.setArrowIsVisible(true);
        } else {
            CheckBox checkBox = viewHolder.checkBox;
            // 0 is View.VISIBLE; visibility and checked state are set on every bind because
            // recycled holders keep the values of their previous row.
            checkBox.setVisibility(0);
            checkBox.setChecked(this.selectedLanguage == this.languages.get(i));
            checkBox.isChecked();
        }
        // The listener captures position i at bind time, so the list must not change order without
        // a notify that rebinds the rows.
        functionItemView.setOnClickListener(new SelectionClickListener(this, viewHolder, i, languages, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.segment_language_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new LanguageViewHolder(rootView);
    }
}
