/*
 * Lists peripherals for the setting operation chosen by mode, and decides for each row whether it
 * can be tapped. A row is disabled (drawn at half alpha, with no listener) when its connect status
 * is in busyStatuses, when the mode needs owner permission that the peripheral lacks, or when its
 * power profile does not allow the function. Otherwise a tap goes to onPeripheralClick.
 * addPeripheral adds a device whose address is new by swapping in a new list, and then refreshes
 * the whole view.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.ralvivia.power.z44.viewmodel.SettingType;

public final class PeripheralAdapter
        extends RecyclerView.Adapter {
    public Function1<? super PowerPeripheral, Unit> onPeripheralClick;
    public List<PowerPeripheral> peripherals;
    /**
     * Statuses that mark a row as busy; the list starts empty, so no row is busy until the caller
     * fills it.
     */
    public List<ConnectStatus> busyStatuses;
    /**
     * With the default OTHERS, isFunctionAllowed returns true and no owner permission is needed.
     */
    public SettingType mode;

    public PeripheralAdapter() {
        List<PowerPeripheral> emptyList = Collections.emptyList();
        this.peripherals = emptyList;
        ArrayList<ConnectStatus> statuses = new ArrayList<>();
        busyStatuses = statuses;
        this.mode = SettingType.OTHERS;
    }

    @Override
    public int getItemCount() {
        return this.peripherals.size();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        GeneratorItemViewHolder viewHolder = (GeneratorItemViewHolder) holder;
        PowerPeripheral _peripheral = this.peripherals.get(position);

        // The shared item layout has a Bluetooth icon and a badge, and this list hides both.
        viewHolder.bleIcon.setVisibility(View.GONE);
        viewHolder.noticeBadge.setVisibility(View.GONE);

        viewHolder.icon.setImageResource(_peripheral.getPowerProfile().getIconResource());
        viewHolder.name.setText(_peripheral.getDisplayName());
        boolean isBusy = busyStatuses.contains(_peripheral.getConnectStatus());
        // Changing the password, switching guest mode and the password lock mode need the last
        // unlock to have been done with OWNER permission; resetting the password does not.
        boolean needOwnerPermission = (mode == SettingType.CHANGE_PASSWORD || mode == SettingType.SWITCH_GUEST_MODE || mode == SettingType.PASSWORD_LOCK_MODE) && _peripheral.getLastUnlockPermission() != Permission.OWNER;
        // The description shows the first reason that applies, in this order: missing owner
        // permission, busy, function not supported, then the plain connect status.
        int idx = 0;
        if (needOwnerPermission) {
            idx = R.string.message_setting_disable_without_owner_permission;
        } else {
            if (isBusy) {
                // A busy row that is CONNECTING gets the within-connection message; any other busy
                // status gets the without-connection message.
                idx = _peripheral.getConnectStatus() != ConnectStatus.CONNECTING ?
                        R.string.message_setting_disable_without_connection
                        : R.string.message_setting_disable_within_connection;
            } else {
                if (!isFunctionAllowed(_peripheral)) {
                    idx = R.string.ble_status_not_support;
                } else {
                    switch (_peripheral.getConnectStatus()) {
                        case OFFLINE:
                            idx = R.string.ble_status_no_connection;
                            break;
                        case CONNECTING:
                            idx = R.string.ble_status_connected;
                            break;
                        case DISCONNECT:
                            idx = R.string.ble_status_disconnected;
                            break;
                        default:
                            // A status outside the three handled values throws.
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                }


            }
        }

        viewHolder.description.setText(idx);

        // These are the same three conditions used for the message; clearing the listener keeps a
        // recycled row from still reacting to taps with an older listener.
        if (isBusy || needOwnerPermission || !isFunctionAllowed(_peripheral)) {
            viewHolder.itemView.setAlpha(0.5F);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.itemView.setAlpha(1.0F);
            viewHolder.itemView.setOnClickListener(view -> {
                Function1<? super PowerPeripheral, Unit> listener = this.onPeripheralClick;
                if (listener != null) {
                    listener.invoke(_peripheral);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View the = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.segment_select_generator_item, parent, false);
        return new GeneratorItemViewHolder(the);
    }

    /**
     * Duplicates are found by device address, not by object identity; the view is refreshed even
     * when nothing is added.
     */
    public final void addPeripheral(PowerPeripheral peripheral) {
        boolean needAdd;
        {
            // add only if no listed peripheral has the same device address
            Iterable<PowerPeripheral> current = (Iterable<PowerPeripheral>) this.peripherals;
            boolean rv = false;

            // Skips the loop when the list is a Collection that is empty.
            if (!(current instanceof Collection) || !((Collection) current).isEmpty()) {
                Iterator<PowerPeripheral> iterator = current.iterator();

                while (iterator.hasNext()) {
                    PowerPeripheral it = iterator.next();
                    if (Intrinsics.areEqual(it.getDeviceAddress(), peripheral.getDeviceAddress())) {
                        rv = true;
                        break;
                    }
                }
            }

            needAdd = !rv;
        }

        if (needAdd) {
            // A new ArrayList is built instead of changing the current list, because the first
            // list is Collections.emptyList(), and adding to it throws
            // UnsupportedOperationException.
            ArrayList _peripherals = new ArrayList((Collection) this.peripherals);
            _peripherals.add(peripheral);
            this.peripherals = _peripherals;
        }

        this.notifyDataSetChanged();
    }


    /**
     * The password modes (reset, change and lock) need the profile's set-password capability,
     * guest mode needs the set-guest-mode capability, and every other mode is allowed.
     */
    public final boolean isFunctionAllowed(PowerPeripheral peripheral) {
        if (this.mode == SettingType.RESET_PASSWORD || this.mode == SettingType.CHANGE_PASSWORD || this.mode == SettingType.PASSWORD_LOCK_MODE) {
            return peripheral.getPowerProfile().getAllowFunctionSetPassword();
        } else {
            return this.mode == SettingType.SWITCH_GUEST_MODE ?
                    peripheral.getPowerProfile().getAllowFunctionSetGuestMode() : true;
        }
    }
}
