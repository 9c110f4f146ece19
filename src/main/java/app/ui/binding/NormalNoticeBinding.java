/*
 * Inflates the normal notification detail segment, appends it to the given LinearLayout and binds
 * the segment's root view, which is itself the notice text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.R;

public final class NormalNoticeBinding {
    @NonNull
    public final TextView noticeText;

    public NormalNoticeBinding(@NonNull TextView noticeText) {
        this.noticeText = noticeText;
    }

    @NonNull
    public static NormalNoticeBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull LinearLayout parent) {
        View root = inflater.inflate(R.layout.segment_notification_detail_normal, parent, false);
        parent.addView(root);
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The inflated root is used as the text view, so the layout's top element must be a
        // TextView or this cast throws ClassCastException.
        TextView noticeText = (TextView) root;
        return new NormalNoticeBinding(noticeText);
    }
}
