/*
 * Draws an expanding translucent ring around the view's centre: a circle of radius plus
 * spreadRadius, painted only while spreading is true. The spreadRadius setter invalidates the
 * view, so changing that value, for example from an ObjectAnimator on the property, redraws the
 * ring. stopAnimation resets the radius, clears spreading and cancels the held animator if it is
 * running. centerX and centerY follow the view size through onSizeChanged unless they are set
 * directly.
 */
package com.ralvivia.power.z44.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

public final class PowerButtonAnimationView2 extends View {
    public ObjectAnimator animator;
    public float centerX;
    public float centerY;
    public float spreadRadius;
    public boolean spreading;
    /**
     * The base radius in pixels, added to spreadRadius in onDraw; for example 100 + 40 draws a 140
     * px circle.
     */
    public float radius = 100.0f;
    public final Paint centerPaint;
    /**
     * The colour is resolved during field initialisation, before the constructor body builds the
     * paints from it.
     */
    public int centerColor = ResourceHelperKt.colorRes(R.color.honda_green);
    public final Paint spreadPaint;
    public int spreadColor = ResourceHelperKt.colorRes(R.color.honda_green);
    public final long frameInterval = 10;
    public long duration = 1500;

    public PowerButtonAnimationView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setColor(this.centerColor);
        paint.setAntiAlias(true);
        this.centerPaint = paint;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(this.spreadColor);
        // An alpha of 120 out of 255 makes the ring partly transparent.
        paint2.setAlpha(120);
        this.spreadPaint = paint2;
    }

    public final void stopAnimation() {
        // Resetting the radius also triggers a redraw through the setter, and with spreading false
        // that redraw paints no ring.
        setSpreadRadius(0.0f);
        this.spreading = false;
        boolean z = false;
        ObjectAnimator objectAnimator = this.animator;
        // cancel is called only on an animator that exists and is running.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            z = true;
        }
        if (!z) {
            return;
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 == null) {
            return;
        }
        objectAnimator2.cancel();
    }

    public final int getCenterColor() {
        return this.centerColor;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final int getSpreadColor() {
        return this.spreadColor;
    }

    public final float getSpreadRadius() {
        return this.spreadRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.spreading) {
            canvas.drawCircle(this.centerX, this.centerY, this.radius + this.spreadRadius, this.spreadPaint);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        getMeasuredHeight();
        getMeasuredWidth();
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // This is integer division: a view 201 px wide gives a centerX of 100.0.
        this.centerX = i / 2;
        this.centerY = i2 / 2;
    }

    public final void setCenterColor(int i) {
        this.centerColor = i;
        this.centerPaint.setColor(i);
        // Alpha is reapplied after setColor because setting a colour also replaces its alpha.
        this.centerPaint.setAlpha(120);
    }

    public final void setCenterX(float f) {
        this.centerX = f;
    }

    public final void setCenterY(float f) {
        this.centerY = f;
    }

    public final void setDuration(long j) {
        this.duration = j;
    }

    public final void setRadius(float f) {
        this.radius = f;
    }

    public final void setSpreadColor(int i) {
        this.spreadColor = i;
        this.spreadPaint.setColor(i);
        this.spreadPaint.setAlpha(120);
    }

    public final void setSpreadRadius(float f) {
        this.spreadRadius = f;
        // invalidate schedules onDraw, so each new value is painted on the next frame.
        invalidate();
    }
}
