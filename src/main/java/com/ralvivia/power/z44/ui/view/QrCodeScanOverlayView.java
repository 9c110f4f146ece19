/*
 * Stacks a centred camera texture view under a full-size scan frame and keeps the whole overlay at
 * a 5:4 width-to-height ratio.
 */
package com.ralvivia.power.z44.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.qrscan.AspectTextureView;
import app.qrscan.ScanFrameView;

public final class QrCodeScanOverlayView extends FrameLayout {
    public QrCodeScanOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        AspectTextureView aspectTextureView = new AspectTextureView(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the texture fills the width and sizes its
        // own height.
        int i = -1;
        int i2 = -2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, i2);
        // Gravity 17 is CENTER.
        layoutParams.gravity = 17;
        aspectTextureView.setLayoutParams(layoutParams);
        addView(aspectTextureView);
        ScanFrameView scanFrameView = new ScanFrameView(context);
        scanFrameView.setLayoutParams(new FrameLayout.LayoutParams(i, i));
        addView(scanFrameView);
        // Clearing this flag lets the ViewGroup's own onDraw run, which layouts skip by default.
        setWillNotDraw(false);
    }

    /**
     * The height spec uses EXACTLY mode (1073741824), so a 1000 px width forces an 800 px height
     * whatever the parent offered; the width spec passes through unchanged.
     */
    @Override
    public void onMeasure(int i, int i2) {
        // height is fixed to the width divided by 1.25
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(i) / 1.25d), 1073741824));
    }
}
