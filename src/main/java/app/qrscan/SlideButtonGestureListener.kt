/*
 * Turns horizontal scroll gestures into a new width for the slider inside the given SlideButton,
 * clamps it to the button's limits, applies it, and then calls SlideButton.checkSlidePosition.
 * Scrolling is the only gesture consumed; every other callback returns false or does nothing.
 */
package app.qrscan

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.ralvivia.power.z44.ui.view.SlideButton

class SlideButtonGestureListener(val button: SlideButton) : GestureDetector.OnGestureListener {

    // 画面をタッチする
    override fun onDown(e: MotionEvent): Boolean = false

    // フリック
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float):
        Boolean = false

    // ロングプレス
    override fun onLongPress(e: MotionEvent) {}

    // スクロール
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // distanceX is the previous x minus the current x, so dragging right gives a negative
        // value. Example: in left-to-right layouts, width 100 with a 10 px drag right gives
        // distanceX -10, so the width becomes 110. Right-to-left layouts flip the sign.
        var width =
            if (button.layoutDirection == View.LAYOUT_DIRECTION_RTL) { // レイアウトが右から左の言語の場合（アラビア語など）
                button.slider.measuredWidth + distanceX.toInt()
            } else {
                button.slider.measuredWidth - distanceX.toInt()
            }
        if (width < button.minWidth) width = button.minWidth
        // The maximum is checked last, so if minWidth exceeds the container width, the container
        // width wins.
        if (width > button.rootLayout.measuredWidth) width = button.rootLayout.measuredWidth

        // The params object is assigned back because only that assignment asks the view to lay out
        // again.
        val params = button.slider.layoutParams
        params.width = width
        button.slider.layoutParams = params

        // This runs after every width change, including changes that were clamped.
        SlideButton.checkSlidePosition(button)
        return true
    }

    // 押下表示
    override fun onShowPress(e: MotionEvent) {}

    // タップアップ
    override fun onSingleTapUp(e: MotionEvent): Boolean = false
}
