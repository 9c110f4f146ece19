/*
 * An ImageView that acts as a power button. Its tint follows a status flag and the enabled state,
 * and releasing it sends an engine control request. The constructor chooses the background from
 * the user's theme mode and installs the colours and a long-click listener. setStatus and
 * setEnabled both recompute the tint. On release, onTouchEvent stops an optional companion
 * PowerButtonAnimationView2 and any timer before posting. The request asks to stop the engine when
 * status is true and to drive it when status is false.
 */
package com.ralvivia.power.z44.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.DriveStatus;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ThemeMode;

import com.ralvivia.power.z44.event.ControlActionEvent;

import kotlin.jvm.functions.Function2;

import java.util.Timer;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Unit;

import app.qrscan.NoOpSwitchListener;
import app.qrscan.PowerButtonLongClickListener;

/**
 * A power button tinted green when status is true, red when false and gray when disabled.
 * Releasing it posts a ControlActionEvent.
 */
public final class PowerButtonView extends ImageView {
    /**
     * Optional; when set, a touch release stops its ring animation.
     */
    public PowerButtonAnimationView2 animationView;
    /**
     * Kept so setEnabled(true) can restore the themed background after disabling cleared it.
     */
    public int backgroundRes;
    public Function2<? super View, ? super Boolean, Unit> onSwitchListener;
    public boolean status;
    public ColorStateList switchDisableColor;
    public ColorStateList switchOffColor;
    public ColorStateList switchOnColor;
    /**
     * Starts true and becomes false on the first ACTION_DOWN. Release posts only when it is false,
     * so an up or cancel without an earlier down posts nothing. Once false, it stays false within
     * this class.
     */
    public boolean tapPending;
    public Timer timer;

    public PowerButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.onSwitchListener = NoOpSwitchListener.INSTANCE;
        this.tapPending = true;
        ColorStateList valueOf = ColorStateList.valueOf(ResourcesCompat.getColor(getContext().getResources(), R.color.honda_green, null));
        this.switchOnColor = valueOf;
        ColorStateList valueOf2 = ColorStateList.valueOf(ResourcesCompat.getColor(getContext().getResources(), R.color.honda_red, null));
        this.switchOffColor = valueOf2;
        ColorStateList valueOf3 = ColorStateList.valueOf(ResourcesCompat.getColor(getContext().getResources(), R.color.honda_gray_1, null));
        this.switchDisableColor = valueOf3;
        setImageTintMode(PorterDuff.Mode.SRC_IN);
        // Starts with the off tint, which matches the default status of false.
        setImageTintList(this.switchOffColor);
        int i = R.drawable.bg_power_button_light;
        // Dark theme mode selects the dark background, and every other mode keeps the light one.
        if (HondaPowerAppKt.getUserProfile().getThemeMode() == ThemeMode.DARK) {
            i = R.drawable.bg_power_button_dark;
        }
        this.backgroundRes = i;
        setBackgroundResource(i);
        setOnLongClickListener(new PowerButtonLongClickListener(this));
    }

    public final void setStatus(boolean z) {
        this.status = z;
        ColorStateList colorStateList;
        // The disabled state takes priority over status, so a disabled button stays gray whatever
        // its status.
        if (!isEnabled()) {
            colorStateList = this.switchDisableColor;
        } else if (z) {
            colorStateList = this.switchOnColor;
        } else {
            colorStateList = this.switchOffColor;
        }
        setImageTintList(colorStateList);
    }

    public final PowerButtonAnimationView2 getAnimationView() {
        return this.animationView;
    }

    public final Function2<View, Boolean, Unit> getOnSwitchListener() {
        return (Function2<View, Boolean, Unit>) this.onSwitchListener;
    }

    public final boolean getStatus() {
        return this.status;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // super still receives every event, so the ImageView's own handling, including long-click
        // detection, keeps working; its return value is ignored.
        super.onTouchEvent(motionEvent);
        // Returning false while disabled lets the event go on to parent views.
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                PowerButtonAnimationView2 powerButtonAnimationView2 = this.animationView;
                if (powerButtonAnimationView2 != null) {
                    powerButtonAnimationView2.stopAnimation();
                }
                Timer timer = this.timer;
                if (timer != null) {
                    // cancel stops the timer's scheduled tasks, and purge then removes cancelled
                    // tasks from its queue.
                    timer.cancel();
                }
                Timer timer2 = this.timer;
                if (timer2 != null) {
                    timer2.purge();
                }
                if (!this.tapPending) {
                    // The request depends on status at release time: true gives ENGINE_STOPPING,
                    // false gives ENGINE_DRIVING.
                    EventHelperKt.postEvent(new ControlActionEvent(getStatus() ? DriveStatus.ENGINE_STOPPING : DriveStatus.ENGINE_DRIVING));
                }
            }
        } else {
            this.tapPending = false;
        }
        // Returning true consumes the gesture, so later moves and the release reach this view.
        return true;
    }

    public final void setAnimationView(PowerButtonAnimationView2 powerButtonAnimationView2) {
        this.animationView = powerButtonAnimationView2;
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        if (z) {
            // Re-enabling restores the themed background and reapplies the status tint through
            // setStatus.
            setBackgroundResource(this.backgroundRes);
            setStatus(getStatus());
            return;
        }
        // Disabling makes the background transparent (colour 0) and forces the gray tint, leaving
        // status unchanged.
        setBackgroundColor(0);
        setImageTintList(this.switchDisableColor);
    }

    public final void setOnSwitchListener(Function2<? super View, ? super Boolean, Unit> listener) {
        this.onSwitchListener = listener;
    }
}
