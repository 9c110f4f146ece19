/*
 * Suspends for 1200 ms without blocking, then re-enables the image view.
 */
package app.dashboard

import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.delay

/**
 * 协程延时启用按钮
 */
private suspend fun enableViewAfterDelay(view: AppCompatImageView) {
    // 协程
    delay(1200)
    view.isEnabled = true
}
