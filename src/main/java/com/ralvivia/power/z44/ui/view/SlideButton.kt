/*
 * Implements a slide-to-confirm control in which the slider view's width runs from minWidth up to
 * the full width of the inflated layout. This view takes every touch and passes it to a
 * GestureDetector. On release, the slider snaps either to full width or back to minWidth through
 * an animated ChangeBounds transition. When that transition ends, checkSlidePosition sets
 * slideEndReached, vibrates and posts onSlideEnd. While the flag is set, touches are ignored until
 * the slider is back at minWidth.
 */
package com.ralvivia.power.z44.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.utils.settingFontBold
import com.ralvivia.power.z44.utils.vibrateNormally
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.qrscan.SlideButtonGestureListener

/**
 * 滑块按钮
 *
 */
class SlideButton constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, 0, 0) {

    val rootLayout: ViewGroup
    val slider: View
    /**
     * 64dp converted to pixels, for example 128 px at density 2.0. It is the collapsed slider
     * width and the width that rearms slideEndReached.
     */
    val minWidth: Int

    var onSlideEnd: ((View?) -> Unit)? = null

    private val gestureDetector: GestureDetector

    /**
     * 标识滑块是否滑动到终点。
     */
    var slideEndReached: Boolean = false

    init {
        rootLayout =
            LayoutInflater.from(context).inflate(R.layout.segment_slide_button, this, false) as ViewGroup
        slider = rootLayout.findViewById(R.id.slider)
        val titleView: TextView = rootLayout.findViewById(R.id.button_slide)

        titleView.settingFontBold()

        // The layout is inflated with attachToRoot false so the returned view is the layout root
        // itself, which is kept as rootLayout and added here.
        addView(rootLayout)
        minWidth = (64 * context.resources.displayMetrics.density).toInt()

        gestureDetector = GestureDetector(context, SlideButtonGestureListener(this))
    }

    companion object {

        const val INITIAL_VALUE: Int = 0

        /**
         * Runs after the snap transition ends. Reaching full width fires only once because
         * slideEndReached is checked first, and the callback is posted 200 ms later on
         * globalHandler. Only a width exactly equal to minWidth clears the flag, so any width in
         * between keeps the current state.
         */
        fun checkSlidePosition(slideButton: SlideButton) {
            slideButton.slider.run {
                if (measuredWidth == slideButton.rootLayout.measuredWidth) {
                    if (!slideButton.slideEndReached) {
                        slideButton.slideEndReached = true
                        vibrateNormally()
                        globalHandler.postDelayed({ slideButton.onSlideEnd?.invoke(slideButton) }, 200)
                    }
                } else if (measuredWidth == slideButton.minWidth) {
                    slideButton.slideEndReached = false
                }
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In right-to-left layouts the arrow bitmap is rotated 180 degrees about its centre so it
        // points the other way, and FIT_START keeps it at the start edge.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val imageView: ImageView = findViewById(R.id.slider)
            val bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.ic_arrow_right_black_36dp)

            val matrix = Matrix()
            matrix.setRotate(180f, bitmap.width / 2f, bitmap.height / 2f)
            val before = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

            imageView.setImageBitmap(before)
            imageView.scaleType = ImageView.ScaleType.FIT_START
        }
    }

    /**
     * Always intercepts, so child views never receive touches and the whole gesture reaches
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once the end is reached, the button stops consuming touches until checkSlidePosition
        // sees the slider back at minWidth.
        if (slideEndReached) return false

        gestureDetector.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            slider.run {
                // At full width there is nothing to snap, so no transition is started.
                if (measuredWidth == rootLayout.measuredWidth) return false

                // Snaps at 70% of the container width. With a 300 px container, a slider at 220 px
                // (at least 210) expands to 300, while one at 200 px falls back to minWidth.
                val targetWidth = if (measuredWidth >= rootLayout.measuredWidth * 0.7) {
                    rootLayout.measuredWidth
                } else {
                    minWidth
                }

                val changeBounds = ChangeBounds()
                changeBounds.addListener(object : Transition.TransitionListener {

                    override fun onTransitionStart(transition: Transition) {
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        checkSlidePosition(this@SlideButton)
                    }
                })
                // The delayed transition must begin before layoutParams changes so ChangeBounds
                // captures the old bounds and animates to the new width. Its end listener then
                // runs checkSlidePosition.
                TransitionManager.beginDelayedTransition(rootLayout, changeBounds)

                layoutParams = layoutParams.apply {
                    width = targetWidth
                }
            }
        }

        return true
    }

}
