/*
 * Runnable that makes a RecyclerView's adapter rebind every row through notifyDataSetChanged. It
 * keeps a position code and the target view, and whatever the position value, run does the same
 * work on the target.
 */
package app.password;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.ui.fragment.setting.SelectGenerator2Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterRefresher implements Runnable {
    public final int position;

    public final RecyclerView target;

    public AdapterRefresher(int position, RecyclerView target) {
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.target;
        switch (this.position) {
            case 0: {
                int defaultCode = SelectGenerator2Fragment.defaultCode;
                // Throws if the target view is null, before the adapter is touched.
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A view with no adapter attached is skipped instead of failing.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                int initialPosition = SelectGenerator2Fragment.defaultCode;
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
