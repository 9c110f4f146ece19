/*
 * A Runnable posted to the global handler that does one of two jobs, picked by kind. target and
 * view are cast according to kind. A caller must therefore pair kind 0 with an animation view and
 * a PowerButtonView, and any other kind with a camera-provider future and a QrCodeScanPreviewView.
 */
package app.qrscan;

import android.view.View;

import com.ralvivia.power.z44.ui.view.PowerButtonAnimationView2;
import com.ralvivia.power.z44.ui.view.PowerButtonView;
import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;

/**
 * 通过{@link android.os.Handler}在主线程上执行的动作
 *
 * <ul>
 *     <li>kind 为 0: 上下电按钮蓄力动画结束后停止动画, 切换{@link PowerButtonView}的状态并通知开关监听器
 *     </li>
 *     <li>其他值: 交给{@link QrCodeScanPreviewView}处理
 *     </li>
 * </ul>
 */
public final class DelayedAction implements Runnable {

    public final int kind;

    public final Object target;

    public final View view;

    public DelayedAction(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                PowerButtonAnimationView2 animationView = (PowerButtonAnimationView2) target;
                PowerButtonView button = (PowerButtonView) view;
                animationView.stopAnimation();
                // tapPending is set before the status flips. The listener then receives the
                // already flipped status, so a button that was off reports true.
                button.tapPending = true;

                // 反选一次启动状态, 从关变为开，从开变为关
                button.setStatus(!button.status);
                // 通知开关监听器
                button.getOnSwitchListener().invoke(button, button.status);
                break;
            default:
                // Every kind other than 0 ends here, negative values included.
                QrCodeScanPreviewView.bindCamera((com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider>) target, (QrCodeScanPreviewView)view);
                break;
        }
    }
}
