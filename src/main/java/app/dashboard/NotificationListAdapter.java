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

import app.util.VoidResult;
import functions.OneArgFunction;
import listeners.StopConfirmClickListener;
import notifications.Notification2;
import runtime.Checks;

import java.util.ArrayList;

/**
 * Shows notifications from items, which holds Notification2 objects. onItemClick is the callback
 * for a tapped row.
 */
public final class NotificationListAdapter extends RecyclerView.Adapter {
    public OneArgFunction<? super Notification2, VoidResult> onItemClick;
    public ArrayList items = new ArrayList();

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;
        public final View reminder;

        public NotificationViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.title);
            Checks.checkExpressionValue("rootView.findViewById(R.id.title)", findViewById);
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.content);
            Checks.checkExpressionValue("rootView.findViewById(R.id.content)", findViewById2);
            this.content = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.reminder);
            Checks.checkExpressionValue("rootView.findViewById(R.id.reminder)", findViewById3);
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
        textView.setText(notification2.getTitle());
        TextView textView2 = viewHolder.content;
        Object[] objArr = new Object[2];
        // Format arguments in order: the localized timestamp, then the device display name.
        objArr[0] = DateHelperKt.localizedFormat(notification2.timestamp);
        PeripheralManager peripheralManager = PeripheralManager.INSTANCE;
        String str = notification2.deviceId;
        // A notification without a deviceId throws here, so binding that row fails. The throw null
        // after it is never reached.
        if (str == null) {
            Checks.throwUninitialized("deviceId");
            throw null;
        }
        PowerPeripheral obtainHistory = peripheralManager.obtainHistory(str);
        String displayName;
        // Falls back to an empty name when there is no history for the device or it has no display
        // name.
        if (obtainHistory == null || (displayName = obtainHistory.getDisplayName()) == null) {
            displayName = "";
        }
        objArr[1] = displayName;
        textView2.setText(ResourceHelperKt.stringRes(R.string.notification_content_format, objArr));
        // 4 is View.INVISIBLE, which hides the marker but keeps its space when reminderSet is
        // true. 0 shows it.
        viewHolder.reminder.setVisibility(notification2.reminderSet ? 4 : 0);
        viewHolder.itemView.setOnClickListener(new StopConfirmClickListener(3, this, notification2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Checks.checkParameter("parent", parent);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        Checks.checkExpressionValue("from(parent.context)\n   …list_item, parent, false)", root);
        return new NotificationViewHolder(root);
    }
}
