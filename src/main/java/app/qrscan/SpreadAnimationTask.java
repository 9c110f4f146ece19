/*
 * Runs on the Timer's thread when the press delay ends and only posts a kind-0 DelayedAction to
 * the global handler. Stopping the animation and toggling the button therefore run on that
 * handler's thread, not the timer's.
 */
package app.qrscan;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2;
import com.ralvivia.power.z44.ui.view.PowerButtonView;

import java.util.TimerTask;

/**
 * 上下电按钮蓄力结束后执行的定时任务
 *
 * <p>
 *     把上下电切换交给主线程执行
 * </p>
 */
public final class SpreadAnimationTask extends TimerTask {

    public final PowerButtonAnimationView2 animationView;

    public final PowerButtonView buttonView;

    /**
     * 构造函数
     */
    public SpreadAnimationTask(PowerButtonAnimationView2 animationView, PowerButtonView buttonView) {
        this.animationView = animationView;
        this.buttonView = buttonView;
    }

    @Override
    public void run() {
        HondaPowerAppKt.getGlobalHandler().post(new DelayedAction(animationView, buttonView, 0));
    }
}
