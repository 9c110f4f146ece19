package com.ralvivia.power.z44.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of the initial setup toolbar; the setup steps set its progress.
 */
public final class ShadowProgressBar extends ProgressBar {
    public ShadowProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.progressBarStyleHorizontal);
    }
}
