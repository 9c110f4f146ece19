/*
 * Lists notifications, each row showing its title, a line built from its update date and the name
 * of its device, and an unread marker. Callers supply the data by replacing or filling items; row
 * taps go to StopConfirmClickListener with kind 3, the adapter and the tapped notification.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.DateHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import listeners.StopConfirmClickListener;
import app.maintenance.entity.Notification2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NotificationListAdapter extends RecyclerView.Adapter {
    /**
     * Not read in this class, and nothing here assigns it, so whatever reads it must handle null.
     */
    public Function1<? super Notification2, Unit> onItemClick;
    /**
     * Raw list whose elements are cast to Notification2 on bind; it starts empty, so getItemCount
     * is 0 until it is filled.
     */
    public List items = new ArrayList();

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;
        public final View reminder;

        public NotificationViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.title)");
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.content);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.content)");
            this.content = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.reminder);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.reminder)");
            this.reminder = findViewById3;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        Notification2 notification2 = (Notification2) this.items.get(i);
        TextView textView = viewHolder.title;
        textView.setText(notification2.title);
        TextView textView2 = viewHolder.content;
        Object[] objArr = new Object[2];
        objArr[0] = DateHelperKt.localizedFormat(notification2.updateDate);
        PeripheralManager peripheralManager = PeripheralManager.INSTANCE;
        String str = notification2.deviceId;
        // deviceId is treated as a lateinit property: null throws
        // UninitializedPropertyAccessException naming it, and the throw null after it is never
        // reached.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceId");
            throw null;
        }
        // Resolves the device's display name; a missing peripheral and a missing name both fall
        // back to an empty string, so the format always gets two arguments, for example a date and
        // "".
        PowerPeripheral obtainHistory = peripheralManager.obtainHistory(str);
        String displayName;
        if (obtainHistory == null || (displayName = obtainHistory.getDisplayName()) == null) {
            displayName = "";
        }
        objArr[1] = displayName;
        // The format string takes the localized date as its first argument and the device name as
        // its second.
        textView2.setText(ResourceHelperKt.stringRes(R.string.notification_content_format, objArr));
        // 4 is View.INVISIBLE, so read rows hide the marker yet keep its space and the row layout
        // does not shift; unread rows show it.
        viewHolder.reminder.setVisibility(notification2.readFlag ? 4 : 0);
        viewHolder.itemView.setOnClickListener(new StopConfirmClickListener(3, this, notification2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(root, "from(parent.context)\n   …list_item, parent, false)");
        return new NotificationViewHolder(root);
    }
}
