/*
 * Supplies a menu item's action view, an inflated button whose taps are forwarded to a listener
 * that callers set after construction. The click lambda reads the field at click time, so the
 * listener can be set or replaced before or after the view is created.
 */
package com.ralvivia.power.z44.ui.provider;

import androidx.core.view.ActionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.UIHelperKt;

public final class FilterMenuProvider extends ActionProvider {
    private View.OnClickListener onClickListener;

    public FilterMenuProvider(Context context) {
        super(context);
    }

    /**
     * The null check makes clicks do nothing until a listener has been set.
     */
    private static final void onCreateActionView$lambda$1$lambda$0(FilterMenuProvider filterMenuProvider, View view) {
        View.OnClickListener onClickListener = filterMenuProvider.onClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    @Override
    public View onCreateActionView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.provider_filter_menu, null, false);
        inflate.setOnClickListener(v -> onCreateActionView$lambda$1$lambda$0(this, v));
        // The cast requires the layout's root to be a Button.
        UIHelperKt.settingFontBold((Button) inflate);
        return inflate;
    }

    @Override
    public boolean onPerformDefaultAction() {
        // Returning true reports the default action as handled.
        return true;
    }

    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
