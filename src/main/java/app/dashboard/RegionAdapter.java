/*
 * Lists the regions from remote config, each with a nested plain list of its countries, so the
 * user can pick a country with no selection marks shown. Each region row gets a new CountryAdapter
 * whose onCountryClick is a CountrySelectHandler pointing back to this adapter. A tap therefore
 * flows from CountryAdapter through CountrySelectHandler to onCountrySelected. The caller sets
 * onCountrySelected, and it is read at tap time.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.Countries;
import com.ralvivia.power.z44.utils.Region;
import com.ralvivia.power.z44.utils.RemoteConfigHelper;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

    public final class RegionAdapter extends RecyclerView.Adapter {
        /**
         * Loaded once in the constructor; the count and content stay fixed after that.
         */
        public final List<Region> regions;
        public Function1<? super Countries, Unit> onCountrySelected;

        public RegionAdapter(FragmentActivity fragment) {
            regions = RemoteConfigHelper.INSTANCE.getRegions();
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
            Region _region = regions.get(position);
            String name = ResourceHelperKt.stringRes(_region.getStrResId());
            regionViewHolder.regionName.setText(name);

            // The nested list gets a new layout manager and adapter on every bind, so a recycled
            // region row shows its new region's countries.
            regionViewHolder.countryList
                    .setLayoutManager(new LinearLayoutManager(regionViewHolder.itemView.getContext()));
            CountryAdapter adapter = new CountryAdapter(_region.getCountries());
            adapter.onCountryClick = new CountrySelectHandler(RegionAdapter.this);
            regionViewHolder.countryList
                    .setAdapter(adapter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {

            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.segment_region_item, parent, false);
            RegionViewHolder holder = new RegionViewHolder(rootView);
            return holder;
        }

        public static final class RegionViewHolder extends RecyclerView.ViewHolder {
            public final TextView regionName;
            public final RecyclerView countryList;

            public RegionViewHolder(View rootView) {
                super(rootView);
                View findViewById = rootView.findViewById(R.id.product);
                regionName = (TextView) findViewById;
                View findViewById2 = rootView.findViewById(R.id.countryListView);
                countryList = (RecyclerView) findViewById2;
            }
        }

        /**
         * Static nested class with no link to the outer adapter; it knows only its own click
         * callback.
         */
        public static final class CountryAdapter
                extends RecyclerView.Adapter {
            public final List<Countries> countries;
            public Function1<? super Countries, Unit> onCountryClick;

            public CountryAdapter(List<? extends Countries> countries) {
                this.countries = (List<Countries>) countries;
            }

            @Override
            public int getItemCount() {
                return this.countries.size();
            }

            @Override
            public void onBindViewHolder(
                    RecyclerView.ViewHolder holder,
                    int position) {
                CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
                Countries _country = this.countries.get(position);
                String name = _country.getDisplayCountry();
                countryViewHolder.countryName.setText(name);
                // The lambda captures this row's country and reads onCountryClick only when the
                // row is tapped; a null callback makes the tap a no-op.
                countryViewHolder.container.setOnClickListener(view -> {
                    Function1<? super Countries, Unit> listener = onCountryClick;
                    if (listener != null) {
                        listener.invoke(_country);
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(
                    ViewGroup parent,
                    int viewType) {
                View rootView =
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.segment_region_country_init_item,
                                        parent, false);
                CountryAdapter.CountryViewHolder holder =
                        new CountryAdapter.CountryViewHolder(rootView);
                return holder;
            }

            /**
             * The whole row is the click target, and the country name sits in the view with id
             * R.id.product.
             */
            public static final class CountryViewHolder
                    extends RecyclerView.ViewHolder {
                public final View container;
                public final TextView countryName;

                public CountryViewHolder(View rootView) {
                    super(rootView);
                    container = rootView;
                    View findViewById = rootView.findViewById(R.id.product);
                    countryName = (TextView) findViewById;
                }
            }

        }


    }
