/*
 * Sends a view click to one of four AppHelperKt handlers, chosen by the integer mode fixed at
 * construction, and passes along the stored context and the clicked view.
 */
package com.ralvivia.power.z44.utils;

import android.content.Context;
import android.view.View;

public final class TapActionListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public TapActionListener(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        Context context = this.context;

        // 0 opens the FAQ, 1 the dealer, 2 the maintenance video; any other value, negatives
        // included, opens the manual.
        switch (i) {
            case 0:
                AppHelperKt.onFaqClick(context, v);
                break;

            case 1:
                AppHelperKt.onDealerClick(context, v);
                break;

            case 2:
                AppHelperKt.onMaintenanceVideoClick(context, v);
                break;

            default:
                AppHelperKt.onManualClick(context, v);
                break;

        }
    }
}
