/*
 * Shows a list of advertising peripherals, one row each with a name, a picture and a hidden
 * description, and passes a tapped row's peripheral to onItemClick. The caller fills peripherals
 * and sets onItemClick. getItemCount and onBindViewHolder read the list on every layout pass, so
 * by RecyclerView's rules the caller must send a notify call after replacing it.
 * onCreateViewHolder always inflates the same layout into an AdvertisingViewHolder, which is why
 * onBindViewHolder can cast to that type.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingAdapter
        extends RecyclerView.Adapter {
    /**
     * Read when a row is tapped, not when it is bound, so a new callback also applies to rows
     * already on screen; when null, taps do nothing.
     */
    public Function1<? super PowerPeripheral, Unit> onItemClick;
    /**
     * Position n in the list is row n; an empty list shows no rows.
     */
    public List<PowerPeripheral> peripherals = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.peripherals.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdvertisingViewHolder viewHolder = (AdvertisingViewHolder) holder;
        PowerPeripheral _peripheral = this.peripherals.get(position);
        // A peripheral whose profile equals the UN_KNOWN companion value gets the generic
        // unknown-generator label instead of its own display name.
        String name = Intrinsics.areEqual(PowerProfile.Companion.getUN_KNOWN(), _peripheral.getPowerProfile())
                ? ResourceHelperKt.stringRes(R.string.label_unknown_generator)
                : _peripheral.getDisplayName();
        viewHolder.nameView.setText(name);
        viewHolder.nameView.invalidate();
        UIHelperKt.settingFontBold(viewHolder.nameView);

        // The description view from the layout is not used in this list, so every bind hides it.
        viewHolder.descriptionView
                .setVisibility(View.GONE);
        // The lambda captures this row's peripheral, and each bind replaces it, so a recycled row
        // never passes the peripheral it showed before.
        viewHolder.container.setOnClickListener(view -> {
            Function1<? super PowerPeripheral, Unit> listener = this.onItemClick;
            if (listener != null) {
                listener.invoke(_peripheral);
            }
        });
        // Uses the profile's picture resource, not the smaller icon resource used by the other
        // lists.
        viewHolder.iconView.setImageResource(_peripheral.getPowerProfile().getPictureResource());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.segment_advertsing_generator_list_item, parent, false);
        return new AdvertisingViewHolder(itemView);
    }


    /**
     * Looks up the row's views once, when the row is inflated; the whole row view is also the
     * click target.
     */
    public static final class AdvertisingViewHolder
            extends RecyclerView.ViewHolder {
        public final View container;
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView descriptionView;

        public AdvertisingViewHolder(View rootView) {
            super(rootView);
            this.container = rootView;
            View findViewById = rootView.findViewById(R.id.generatorName);
            this.nameView = (TextView) findViewById;
            findViewById = rootView.findViewById(R.id.generatorIcon);
            this.iconView = (ImageView) findViewById;
            View findViewById3 = rootView.findViewById(R.id.generatorDescription);
            this.descriptionView = (TextView) findViewById3;
        }
    }
}
