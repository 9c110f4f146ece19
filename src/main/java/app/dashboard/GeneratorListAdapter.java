/*
 * Builds a list with two sections: a header, the user's own peripherals, a second header, then the
 * other peripherals. getItemViewType maps each position to one of four types. onCreateViewHolder
 * picks the title or the item layout by type, and onBindViewHolder fills the row. For own devices,
 * onBindViewHolder also sets PeripheralClickListener2 objects that call back onItemClick or
 * onIconClick. Positions are worked out from the size of myPeripherals, so the caller should
 * replace both lists before asking for a refresh.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeneratorListAdapter
        extends RecyclerView.Adapter {
    /**
     * Called when the Bluetooth icon of an own-device row is tapped; PeripheralClickListener2
     * reads it at click time.
     */
    public Function1<? super PowerPeripheral, Unit> onIconClick;
    public Function1<? super PowerPeripheral, Unit> onItemClick;
    /**
     * Both lists start as empty immutable lists, so counting and binding work before any data
     * arrives.
     */
    public List<PowerPeripheral> myPeripherals;
    public List<PowerPeripheral> otherPeripherals;

    public GeneratorListAdapter() {
        List<PowerPeripheral> list = Collections.emptyList();
        this.myPeripherals = list;
        list = Collections.emptyList();
        this.otherPeripherals = list;
    }

    @Override
    public int getItemCount() {
        int n = this.myPeripherals.size();
        // The +2 is for the two headers, which are shown even when both lists are empty; for
        // example, 2 own and 3 other devices give 7 rows.
        return this.otherPeripherals.size() + n + 2;
    }

    // 1: title of own devices, 3: own device, 2: title of other devices, 4: other device
    @Override
    public int getItemViewType(int position) {
        // Trace with 2 own devices: position 0 gives 1, positions 1 and 2 give 3, position 3 gives
        // 2, and position 4 and above give 4.
        if (position == 0) {
            return 1;
        } else if (position <= this.myPeripherals.size()) {
            return 3;
        } else {
            return position == this.myPeripherals.size() + 1 ? 2 : 4;
        }
    }


    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        // This cast holds because onCreateViewHolder only returns subclasses of
        // GeneratorBaseViewHolder.
        GeneratorListAdapter.GeneratorBaseViewHolder viewHolder = (GeneratorListAdapter.GeneratorBaseViewHolder) holder;

        if (holder instanceof GeneratorTitleViewHolder) {
            String title = "";
            // Only types 1 and 2 get title holders; any other type here throws.
            switch (getItemViewType(position)) {
                case 1: {
                    title =
                            ResourceHelperKt.stringRes(R.string.label_select_devices_my);
                    break;
                }
                case 2: {
                    title =
                            ResourceHelperKt.stringRes(R.string.label_select_devices_other);
                    break;
                }
                default: {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            ((GeneratorListAdapter.GeneratorTitleViewHolder) viewHolder).titleView
                    .setText(title);
        }

        if (viewHolder instanceof GeneratorListAdapter.GeneratorItemViewHolder) {
            // Own rows are shifted by the first header (position - 1), and other rows by both
            // headers and the own list; with 2 own devices, position 4 maps to otherPeripherals
            // index 0.
            PowerPeripheral peripheral =
                    position <= this.myPeripherals.size() ? this.myPeripherals.get(position - 1) : this.otherPeripherals.get(position - 2
                            - this.myPeripherals.size());
            GeneratorItemViewHolder itemViewHolder = ((GeneratorItemViewHolder) viewHolder);
            itemViewHolder.nameView.setText(peripheral.getDisplayName());
            itemViewHolder.iconView.setImageResource(peripheral.getPowerProfile().getIconResource());

            switch (getItemViewType(position)) {
                case 3: {
                    // The status is asked for at bind time, so the row shows it only as of the
                    // last rebind.
                    ConnectStatus status = PeripheralManager.INSTANCE.getConnectStatus(peripheral);
                    switch (status) {
                        case CONNECTING:
                            itemViewHolder.descriptionView.setText(ResourceHelperKt.stringRes(R.string.dashboard_ble_status_connected));
                            // The image level chooses which state of the Bluetooth icon drawable
                            // is drawn; the three handled statuses use levels 2, 1 and 0.
                            itemViewHolder.bleIconView.setImageLevel(2);
                            break;
                        case DISCONNECT:
                            itemViewHolder.descriptionView.setText(ResourceHelperKt.stringRes(R.string.dashboard_ble_status_disconnected));
                            itemViewHolder.bleIconView.setImageLevel(1);
                            break;
                        case OFFLINE:
                            itemViewHolder.descriptionView.setText(ResourceHelperKt.stringRes(R.string.dashboard_ble_status_no_connection));
                            itemViewHolder.bleIconView.setImageLevel(0);
                            break;
                        // Any other status leaves the description text and the icon level
                        // unchanged.
                        default:
                            break;
                    }
                    ((GeneratorListAdapter.GeneratorItemViewHolder) viewHolder).itemView.setOnClickListener(new PeripheralClickListener2(this, peripheral, 0));
                    itemViewHolder.bleIconView.setOnClickListener(new PeripheralClickListener2(this, peripheral, 1));
                    itemViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    // The badge is visible only when the unread count is positive, but its text is
                    // set either way.
                    boolean hasUnread = peripheral.getUnreadCount() > 0;
                    itemViewHolder.noticeBadge.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                    itemViewHolder.noticeBadge.setText(String.valueOf(peripheral.getUnreadCount()));
                    break;
                }
                // Other devices get no description, a fixed icon level of 1 and no click listeners
                // in this branch.
                case 4: {
                    itemViewHolder.descriptionView.setVisibility(View.GONE);
                    itemViewHolder.bleIconView.setImageLevel(1);
                    break;
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view;
        // Types 1 and 2 share the title layout, and types 3 and 4 share the item layout; an
        // unknown type throws.
        switch (viewType) {
            case 1:
            case 2: {

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.segment_select_generator_title, parent, false);
                return new GeneratorListAdapter.GeneratorTitleViewHolder(view);
            }
            case 3:
            case 4: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.segment_select_generator_item, parent, false);
                return new GeneratorListAdapter.GeneratorItemViewHolder(view);
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }

    }


    /**
     * Common base type, so that onBindViewHolder can cast any holder before checking which kind it
     * is.
     */
    public static class GeneratorBaseViewHolder
            extends RecyclerView.ViewHolder {

        public GeneratorBaseViewHolder(View itemView) {
            super(itemView);
        }

    }


    public static final class GeneratorTitleViewHolder
            extends GeneratorBaseViewHolder {
        public final TextView titleView;

        public GeneratorTitleViewHolder(View rootView) {
            super(rootView);
            View findViewById = rootView.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;
        }
    }

    /**
     * Looks up the item layout's five views once per inflated row.
     */
    public static final class GeneratorItemViewHolder
            extends GeneratorBaseViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView descriptionView;
        public final TextView noticeBadge;
        public final ImageView bleIconView;

        public GeneratorItemViewHolder(View rView) {
            super(rView);
            View findViewById = rView.findViewById(R.id.generatorIcon);
            this.iconView = (ImageView) findViewById;
            findViewById = rView.findViewById(R.id.generatorName);
            this.nameView = (TextView) findViewById;
            View findViewById2 = rView.findViewById(R.id.generatorDescription);
            this.descriptionView = (TextView) findViewById2;
            findViewById2 = rView.findViewById(R.id.generatorNoticeBadge);
            this.noticeBadge = (TextView) findViewById2;
            findViewById2 = rView.findViewById(R.id.generatorBleIcon);
            this.bleIconView = (ImageView) findViewById2;
        }
    }
}
