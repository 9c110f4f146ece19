/*
 * On a long press it places the overlay animation over the button and starts a spreading-circle
 * animation. It also schedules a SpreadAnimationTask 1500 ms later on a new Timer stored in the
 * button, and that task posts the power toggle to the main thread. With no animationView nothing
 * happens, but returning true still consumes the press.
 */
package app.qrscan;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2;
import com.ralvivia.power.z44.ui.view.PowerButtonView;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.util.Timer;

/**
 * 响应{@link PowerButtonView}的长按操作
 *
 * <p>
 *     长按上下电按钮时开始蓄力动画, 蓄力完成后(1500ms)自动触发上下电
 * </p>
 */
public final class PowerButtonLongClickListener implements View.OnLongClickListener {

    public final PowerButtonView button;

    /**
     * 构造函数
     */
    public PowerButtonLongClickListener(PowerButtonView button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        PowerButtonAnimationView2 animationView = button.animationView;
        if (animationView != null) {
            final int[] left_top1 = new int[2];
            final int[] left_top2 = new int[2];
            animationView.getLocationInWindow(left_top1);
            button.getLocationInWindow(left_top2);
            animationView.setRadius((float) button.getWidth() / 2);
            float radius = ((float) button.getWidth() / 2);
            // Both locations are window coordinates, so their difference moves the button's origin
            // into the animation view's space. Adding half the button size then gives the button's
            // center there.
            animationView.setCenterX(radius + (left_top2[0] - left_top1[0]));
            float radius1 = ((float) button.getHeight() / 2);
            animationView.setCenterY(radius1 + (left_top2[1] - left_top1[1]));
            // The color follows the current status: red when status is true, green otherwise.
            animationView.setCenterColor(button.getStatus() ? ResourceHelperKt.colorRes(R.color.honda_red) : ResourceHelperKt
                    .colorRes(R.color.honda_green));
            animationView.setSpreadColor(button.getStatus() ? ResourceHelperKt.colorRes(R.color.honda_red) : ResourceHelperKt
                    .colorRes(R.color.honda_green));
            animationView.setDuration(1500L);
            animationView.setSpreadRadius(0f);

            // 扩散的终点: 从中心到动画视图最远角的距离减去按钮半径
            float maxX = Math.max(animationView.centerX, Math.abs(animationView.getMeasuredWidth() - animationView.centerX));
            float maxY = Math.max(animationView.centerY, Math.abs(animationView.getMeasuredHeight() - animationView.centerY));
            // Example: a center of (100, 200) in a 400x600 view gives maxX 300, maxY 400 and a
            // distance of 500. With radius 50, the circle spreads by 450.
            double distance = Math.sqrt(maxY * maxY + maxX * maxX);
            float startRadius = animationView.radius;
            long stepDuration = animationView.duration / animationView.frameInterval;
            animationView.spreading = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(animationView, "spreadRadius", new float[]{0.0F, (float) (distance - startRadius)});
            animator.setDuration(animationView.duration);
            animator.start();
            animationView.animator = animator;

            // 在蓄力时长之后执行上下电切换
            Timer timer = new Timer();
            // The 1500 ms delay matches the animation duration set above, so the toggle fires as
            // the spread ends.
            timer.schedule(new SpreadAnimationTask(animationView, button), 1500L);
            button.timer = timer;
        }

        return true;
    }
}
