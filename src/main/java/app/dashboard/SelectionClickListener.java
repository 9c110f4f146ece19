/*
 * One click listener class serves two list adapters, chosen by kind: 0 handles a language row of
 * LanguageListAdapter, and any other value handles a country row of a RadioRegionAdapter. Each
 * instance captures its adapter, holder, row position and tapped enum value at bind time, and
 * onClick casts them back to the types of its branch, so the constructor arguments must match the
 * kind.
 */
package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.utils.Countries;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.Languages;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    /**
     * For kind 0 this is a LanguageViewHolder; for other kinds it is the inner
     * RadioCountryAdapter, not a view holder.
     */
    public final Object holder;
    public final int position;
    public final Enum item;

    public SelectionClickListener(RecyclerView.Adapter adapter, Object holder, int position, Enum item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Function1 function1;
        int kind = this.kind;
        int position = this.position;
        Enum item = this.item;
        Object holder = this.holder;
        RecyclerView.Adapter owner = this.owner;
        switch (kind) {
            case 0:
                LanguageListAdapter languageListAdapter = (LanguageListAdapter) owner;
                LanguageListAdapter.LanguageViewHolder languageViewHolder = (LanguageListAdapter.LanguageViewHolder) holder;
                Languages languages = (Languages) item;
                Intrinsics.checkNotNullParameter(languageListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(languageViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(languages, "$language");
                // Arrow-mode lists skip selection and only report the tap.
                if (!languageListAdapter.showArrow) {
                    languageViewHolder.checkBox.setChecked(true);
                    List<Languages> list = languageListAdapter.languages;
                    // Selection is read from the list at the captured position rather than taken
                    // from item; both match while the list is unchanged since bind.
                    languageListAdapter.selectedLanguage = list.get(position);
                    languageListAdapter.notifyDataSetChanged();
                }
                // Reached in both modes; with a null callback the tap is not reported.
                function1 = languageListAdapter.onLanguageSelected;
                if (function1 != null) {
                    function1.invoke(languages);
                    return;
                }
                return;
            // Any kind other than 0 lands here, so a mismatched kind throws ClassCastException on
            // the casts below.
            default:
                RadioRegionAdapter radioRegionAdapter = (RadioRegionAdapter) owner;
                RadioRegionAdapter.RadioCountryAdapter radioCountryAdapter = (RadioRegionAdapter.RadioCountryAdapter) holder;
                Countries countries = (Countries) item;
                Intrinsics.checkNotNullParameter(radioRegionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(radioCountryAdapter, "this$1");
                Intrinsics.checkNotNullParameter(countries, "$country");
                List<Countries> list2 = radioCountryAdapter.countries;
                Countries selectedItem = list2.get(position);
                Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
                radioRegionAdapter.selectedCountry = selectedItem;
                // The new index is stored first, then every row in this list is rebound, so the
                // tapped row shows checked and any previously checked row clears.
                radioRegionAdapter.selectedCountryIndex = position;
                radioCountryAdapter.notifyDataSetChanged();
                // The callback runs before saveCountry, so it sees the new selection in the
                // adapter before it is persisted.
                function1 = radioCountryAdapter.onCountryClick;
                if (function1 != null) {
                    function1.invoke(countries);
                }
                // The country is saved on every tap, even when it did not change; choosing US then
                // also calls loadMovies.
                PersistenceHelperKt.saveCountry(radioRegionAdapter.selectedCountry);
                if (radioRegionAdapter.selectedCountry == Countries.US) {
                    FirebaseCloudStorageHelperKt.loadMovies();
                    return;
                }
                return;
        }
    }
}
