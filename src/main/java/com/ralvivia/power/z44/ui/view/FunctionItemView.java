/*
 * Builds a clickable list row with a title, summary and arrow, filled from XML attributes in the
 * constructor. Title or summary text that is empty at creation hides its view. The setters change
 * text only, so visibility keeps whatever value the constructor gave it.
 */
package com.ralvivia.power.z44.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.DisplayHelperKt;

public final class FunctionItemView extends ConstraintLayout {
    public final ImageView arrowView;
    public final TextView summaryView;
    public final TextView titleView;

    public FunctionItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Attaching with attachToRoot true puts the children inside this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.segment_function_item, this, true);
        this.titleView = (TextView) findViewById(R.id.label);
        this.summaryView = (TextView) findViewById(R.id.summary);
        this.arrowView = (ImageView) findViewById(R.id.arrow);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FunctionItemView, 0, 0);
        // styleable indices: 4 = title, 1 = summary, 0 = arrow visibility
        this.titleView.setText(typedArray.getString(4));
        this.summaryView.setText(typedArray.getString(1));
        // Visibility 8 is GONE, so an absent attribute, which yields null text, removes the view
        // from layout; 0 is VISIBLE.
        this.titleView.setVisibility(TextUtils.isEmpty(this.titleView.getText()) ? 8 : 0);
        this.summaryView.setVisibility(TextUtils.isEmpty(this.summaryView.getText()) ? 8 : 0);
        // The arrow is visible by default when the attribute is not given.
        this.arrowView.setVisibility(!typedArray.getBoolean(0, true) ? 8 : 0);
        // Recycling returns the TypedArray to the system, so no reads may follow this line.
        typedArray.recycle();
        setClickable(true);
        setFocusable(true);
        // Applied only when XML gave no background, so an explicit background takes precedence.
        if (getBackground() == null) {
            // fall back to the theme's selectable item background
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                // If the attribute does not resolve, resourceId stays 0, and
                // setBackgroundResource(0) leaves the view with no background.
                theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            }
            setBackgroundResource(typedValue.resourceId);
        }
        // 16 dp of padding on every side replaces any padding set in XML, because it is applied
        // after super.
        int dp2px = DisplayHelperKt.dp2px(context, 16);
        setPadding(dp2px, dp2px, dp2px, dp2px);
    }

    public final String getSummaryText() {
        return this.summaryView.getText().toString();
    }

    public final String getTitleText() {
        return this.titleView.getText().toString();
    }

    public final void setArrowIsVisible(boolean z) {
        this.arrowView.setVisibility(z ? 0 : 8);
    }

    public final void setSummaryText(String str) {
        this.summaryView.setText(str);
    }

    public final void setTitleText(String str) {
        this.titleView.setText(str);
    }

    public final void setSummaryText(int i) {
        this.summaryView.setText(i);
    }

    public final void setTitleText(int i) {
        this.titleView.setText(i);
    }
}
