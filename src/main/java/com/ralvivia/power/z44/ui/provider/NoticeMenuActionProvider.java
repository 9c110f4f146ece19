/*
 * Supplies a square action view for a menu item that carries a numeric badge and forwards clicks
 * to a caller-set listener. onCreateActionView builds the view and defers badge creation with
 * post. badgeNumber keeps the count, so a value set before the badge exists is applied when the
 * badge is created. Once the badge exists, setBadgeNumber updates it directly. The badge is shown
 * only for counts above zero.
 */
package com.ralvivia.power.z44.ui.provider;

import androidx.core.view.ActionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.DisplayHelperKt;

public final class NoticeMenuActionProvider extends ActionProvider {
    /**
     * Null until the posted runnable has run.
     */
    private BadgeDrawable badge;
    private View.OnClickListener onClickListener;
    /**
     * Kept separately so the count survives until the badge is created.
     */
    private int badgeNumber;

    public NoticeMenuActionProvider(Context context) {
        super(context);
    }

    private static final void onCreateActionView$lambda$1(NoticeMenuActionProvider noticeMenuActionProvider, View view) {
        // A new badge is created and attached each time this runs, and the field points to the
        // latest one.
        BadgeDrawable badgeView = BadgeDrawable.create(noticeMenuActionProvider.getContext());
        BadgeUtils.attachBadgeDrawable(badgeView, view);
        badgeView.setNumber(noticeMenuActionProvider.badgeNumber);
        // A count of zero or less hides the badge: 3 shows "3", while 0 shows nothing.
        badgeView.setVisible(noticeMenuActionProvider.badgeNumber > 0);
        noticeMenuActionProvider.badge = badgeView;
    }

    private static final void onCreateActionView$lambda$2(NoticeMenuActionProvider noticeMenuActionProvider, View view) {
        View.OnClickListener onClickListener = noticeMenuActionProvider.onClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final int getBadgeNumber() {
        return this.badgeNumber;
    }

    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    @Override
    public View onCreateActionView() {
        Context context = getContext();
        // 56 dp converted to pixels, used for both width and height.
        int dp2px = DisplayHelperKt.dp2px(context, 56);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.provider_notice_menu, null, false);
        // the badge is attached once the view has been laid out
        inflate.post(() -> onCreateActionView$lambda$1(this, inflate));
        inflate.setOnClickListener(v -> onCreateActionView$lambda$2(this, v));
        inflate.setLayoutParams(new ViewGroup.LayoutParams(dp2px, dp2px));
        return inflate;
    }

    public final void setBadgeNumber(int i) {
        this.badgeNumber = i;
        BadgeDrawable badge = this.badge;
        // Before the badge exists, only the stored count changes, and the posted runnable applies
        // it later.
        if (badge == null) {
            return;
        }
        badge.setNumber(i);
        badge.setVisible(i > 0);
    }

    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
