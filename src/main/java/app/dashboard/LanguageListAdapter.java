package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.FunctionItemView;
import com.ralvivia.power.z44.utils.Languages;

import app.util.VoidResult;
import functions.OneArgFunction;
import runtime.Checks;

import java.util.List;

/**
 * Language list in one of two modes: arrow rows for navigation, or checkbox rows for single
 * selection. selectedLanguage is updated from SelectionClickListener.
 */
public final class LanguageListAdapter extends RecyclerView.Adapter {
    public final List<Languages> languages;
    public final boolean showArrow;
    public Languages selectedLanguage;
    public OneArgFunction<? super Languages, VoidResult> onLanguageSelected;

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final FunctionItemView item;
        public final CheckBox checkBox;

        public LanguageViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.language);
            Checks.checkExpressionValue("rootView.findViewById(R.id.language)", findViewById);
            this.item = (FunctionItemView) findViewById;
            View findViewById2 = view.findViewById(R.id.checkbox);
            Checks.checkExpressionValue("rootView.findViewById(R.id.checkbox)", findViewById2);
            this.checkBox = (CheckBox) findViewById2;
        }
    }

    /**
     * The fragment is not kept. Selection and list must be non-null.
     */
    public LanguageListAdapter(t_2 fragment, Languages languages, List<Languages> list, boolean showArrow) {
        Checks.checkParameter("selectLanguage", languages);
        Checks.checkParameter("languageList", list);
        this.selectedLanguage = languages;
        this.languages = list;
        this.showArrow = showArrow;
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
        // In arrow mode the checkbox is not touched, so it keeps whatever the layout gives it.
        if (this.showArrow) {
            functionItemView.setArrowIsVisible(true);
        } else {
            CheckBox checkBox = viewHolder.checkBox;
            // 0 is View.VISIBLE.
            checkBox.setVisibility(0);
            // Reference comparison is enough because Languages values are enum constants.
            // Rebinding after a selection keeps exactly one box checked.
            checkBox.setChecked(this.selectedLanguage == this.languages.get(i));
            checkBox.isChecked();
        }
        // Captures position i, which SelectionClickListener uses to read the list when clicked.
        functionItemView.setOnClickListener(new SelectionClickListener(this, viewHolder, i, languages, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Checks.checkParameter("parent", parent);
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.segment_language_list_item, parent, false);
        Checks.checkExpressionValue("rootView", rootView);
        return new LanguageViewHolder(rootView);
    }
}
