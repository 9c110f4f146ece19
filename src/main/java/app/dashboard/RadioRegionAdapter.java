/*
 * Shows the regions from remote config, each with a nested radio list of its countries, and keeps
 * track of one selected country. selectedCountry comes from the stored "REGION" value. During
 * binding, selectedRegionIndex and selectedCountryIndex are set to the region that holds that
 * country and to the checked radio's position. Each region row gets a new RadioCountryAdapter
 * whose onCountryClick is a RadioSelectHandler for that row. Each country row's tap goes to a
 * SelectionClickListener, which is given both adapters.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.Countries;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;
import com.ralvivia.power.z44.utils.Region;
import com.ralvivia.power.z44.utils.RemoteConfigHelper;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RadioRegionAdapter
        extends RecyclerView.Adapter {
    /**
     * Fetched once in the constructor; the row count stays fixed after that.
     */
    public final List<Region> regions;
    /**
     * -1 means not found yet; only binding and RadioSelectHandler change it.
     */
    public int selectedRegionIndex;
    public int selectedCountryIndex;
    public Countries selectedCountry;

    public RadioRegionAdapter(FragmentActivity fragment) {
        // The country named by the value stored under "REGION" (none when absent or unknown)
        // becomes the current selection.
        Enum savedCountry =
                java.util.Arrays.stream(Countries.values()).filter(c -> c.name().equals(PersistenceHelperKt.loadLightData("REGION", String.class))).findFirst().orElse(null);
        this.selectedCountry = (Countries) savedCountry;
        this.selectedRegionIndex = -1;
        this.selectedCountryIndex = -1;
        this.regions = RemoteConfigHelper.INSTANCE.getRegions();
    }

    @Override
    public int getItemCount() {
        return this.regions.size();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        final RadioRegionAdapter.RadioRegionViewHolder regionViewHolder =
                (RadioRegionAdapter.RadioRegionViewHolder) holder;
        final Region _region = this.regions.get(position);
        final String name =
                ResourceHelperKt.stringRes(_region.getStrResId());
        regionViewHolder.regionName.setText(name);

        // The region index is set only when a matching row is bound, so it stays -1 until that
        // region has been bound, and it is never cleared here.
        boolean contains = _region.getCountries().contains(this.selectedCountry);
        if (contains) {
            selectedRegionIndex = position;
        }

        // Each bind makes a new layout manager and adapter, so a recycled region row is rebuilt
        // for its new region.
        regionViewHolder.countryList
                .setLayoutManager(new LinearLayoutManager(regionViewHolder.itemView.getContext()));
        RadioRegionAdapter.RadioCountryAdapter adapter = new RadioRegionAdapter.RadioCountryAdapter(_region.getCountries());
        // The handler carries this region's position, which it compares with selectedRegionIndex
        // when a country is clicked.
        adapter.onCountryClick = new RadioSelectHandler(position, this);
        regionViewHolder.countryList
                .setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.segment_region_item, parent, false);
        RadioRegionAdapter.RadioRegionViewHolder holder =
                new RadioRegionAdapter.RadioRegionViewHolder(rootView);
        return holder;
    }


    /**
     * Inner class, so each holder is tied to an outer adapter instance.
     */
    public final class RadioRegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView regionName;
        public final RecyclerView countryList;

        public RadioRegionViewHolder(View rootView) {
            super(rootView);
            View findViewById = rootView.findViewById(R.id.product);
            this.regionName = (TextView) findViewById;
            View findViewById2 = rootView.findViewById(R.id.countryListView);
            this.countryList = (RecyclerView) findViewById2;
        }
    }


    /**
     * Inner class, so its binding can read selectedCountry and write the outer
     * selectedCountryIndex.
     */
    public final class RadioCountryAdapter
            extends RecyclerView.Adapter {
        public final List<Countries> countries;
        public Function1<? super Countries, Unit> onCountryClick;

        public RadioCountryAdapter(List<? extends Countries> countries) {
            this.countries = (List<Countries>) countries;
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                int position) {
            RadioRegionAdapter.RadioCountryAdapter.RadioCountryViewHolder countryViewHolder = (RadioRegionAdapter.RadioCountryAdapter.RadioCountryViewHolder) holder;
            Countries it = countries.get(position);
            String name = it.getDisplayCountry();
            countryViewHolder.countryRadio.setText(name);
            // Identity comparison is enough because Countries is an enum.
            boolean selected = countries.get(position) == selectedCountry;
            countryViewHolder.countryRadio.setChecked(selected);
            if (countryViewHolder.countryRadio.isChecked()) {
                // Stores the position within this region's own list, so after binding the value
                // refers to whichever region list was bound last with the checked country.
                selectedCountryIndex = position;
            }
            // A new listener is made on every bind and given both adapters, this row's position
            // and country, and the value 1.
            countryViewHolder.container.setOnClickListener(
                    new SelectionClickListener(RadioRegionAdapter.this, this, position, it, 1));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {
            View rootView =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.segment_setting_radio_button_item,
                                    parent, false);
            RadioCountryAdapter.RadioCountryViewHolder holder =
                    new RadioCountryAdapter.RadioCountryViewHolder(rootView);
            return holder;
        }

        /**
         * In this layout, the radio button has the id R.id.product.
         */
        public final class RadioCountryViewHolder
                extends RecyclerView.ViewHolder {
            public final View container;
            public final RadioButton countryRadio;

            public RadioCountryViewHolder(View rootView) {
                super(rootView);
                container = rootView;
                View findViewById = rootView.findViewById(R.id.product);
                countryRadio = (RadioButton) findViewById;
            }
        }

    }
}
