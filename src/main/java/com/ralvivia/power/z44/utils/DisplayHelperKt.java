/*
 * Converts density-independent pixels to pixels using the display density from the context's
 * resources. 0.5 is added so that the int version rounds to the nearest pixel.
 */
package com.ralvivia.power.z44.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import ui.theme.DisplayConstants;

public final class DisplayHelperKt {
    
    /**
     * The 0.5 is kept in the float result too: density 2.75 and 10dp give 28.0, not 27.5.
     */
    public static final float dp2fpx(Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        int marker = DisplayConstants.DEFAULT;
        return context.getResources().getDisplayMetrics().density * dp + 0.5F;
    }
    
    public static final int dp2px(Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        int marker = DisplayConstants.DEFAULT;
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5);
    }
}
