/*
 * A self-animating scan overlay. Each onDraw schedules the next redraw 10 ms later and darkens the
 * whole view. It then clears a centered square hole, draws corner marks around it, and draws a
 * line bitmap whose vertical offset grows by 6 pixels per frame and wraps near the bottom of the
 * hole. scrollOffset is the only state carried between frames. The Rect and Paint fields are
 * reused on every draw rather than allocated each time.
 */
package app.qrscan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.DisplayHelperKt;

/**
 * 二维码扫描框: 绘制半透明遮罩、扫描框四角和上下移动的扫描线
 */
public final class ScanFrameView extends View {

    public final Paint linePaint;

    public final float strokeWidth;

    public final float cornerLength;

    public final float frameSize;

    public final RectF frameRect;

    public final Bitmap lineBitmap;

    public int scrollOffset;

    public ScanFrameView(Context context) {
        super(context, null, 0, 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

        linePaint = new Paint();
        frameRect = new RectF();

        // Sizes are converted from dp once: 3 dp for the stroke, 20 dp for the corner length and
        // 150 dp for the frame side.
        strokeWidth = DisplayHelperKt.dp2fpx(context, 3);
        cornerLength = DisplayHelperKt.dp2fpx(context, 20);
        frameSize = DisplayHelperKt.dp2fpx(context, 150);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        Resources resources = context.getResources();
        ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
        linePaint.setColor(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.honda_red, null));

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_qr_code_scan_line);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(resources\u2026ble.bg_qr_code_scan_line)");
        lineBitmap = bitmap;
        // The CLEAR fill in onDraw relies on this view drawing into its own software layer, where
        // clearing leaves the hole transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Requesting the next frame first makes the view redraw about every 10 ms for as long as
        // it keeps being drawn.
        postInvalidateDelayed(10);

        RectF framRect = frameRect;
        float side = frameSize;
        framRect.top = 0.0F;
        framRect.left = 0.0F;
        framRect.right = side;
        framRect.bottom = side;
        // The inset keeps the corner strokes inside the square, so a 150 dp side with a 3 dp
        // stroke leaves a 144 dp hole. The offset that follows centers it: a 1080-wide view with a
        // 450 px side shifts it right by 315.
        framRect.inset(strokeWidth, strokeWidth);
        // 把扫描框移到视图中央
        framRect.offset((float)(getWidth() - side) / 2, (float)(getHeight() - side) / 2);
        RectF rectF = viewRect;
        rectF.top = 0.0F;
        rectF.left = 0.0F;

        rectF.right = getWidth();
        rectF.bottom = getHeight();

        // 扫描框以外绘制半透明遮罩
        Paint paint = overlayPaint;
        paint.setColor(Color.BLACK);
        paint.setAlpha(0x78);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(rectF, paint);
        canvas.save();
        // Clipping to the hole before the CLEAR fill erases the mask only inside the square.
        canvas.clipRect(framRect);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.restore();


        // 扫描框的四个角
        Paint linePaint = this.linePaint;
        linePaint.setStrokeWidth(strokeWidth);
        // Each corner is two lines of cornerLength drawn from the same point, one horizontal and
        // one vertical, both pointing into the square.
        canvas.drawLine(framRect.left, framRect.top, framRect.left + cornerLength, framRect.top, linePaint);
        canvas.drawLine(framRect.left, framRect.top, framRect.left, framRect.top + cornerLength, linePaint);

        canvas.drawLine(framRect.right, framRect.top, framRect.right - cornerLength, framRect.top, linePaint);
        canvas.drawLine(framRect.right, framRect.top, framRect.right, framRect.top + cornerLength, linePaint);

        canvas.drawLine(framRect.left, framRect.bottom, framRect.left + cornerLength, framRect.bottom, linePaint);
        canvas.drawLine(framRect.left, framRect.bottom, framRect.left, framRect.bottom - cornerLength, linePaint);

        canvas.drawLine(framRect.right, framRect.bottom, framRect.right - cornerLength, framRect.bottom, linePaint);
        canvas.drawLine(framRect.right, framRect.bottom, framRect.right, framRect.bottom - cornerLength, linePaint);

        // 扫描线
        Context context = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        int padding = DisplayHelperKt.dp2px(context, 10);
        float top = framRect.top + padding + scrollOffset;
        srcLineRect.left = 0;
        srcLineRect.right = lineBitmap.getWidth();
        srcLineRect.top = 0;
        srcLineRect.bottom = lineBitmap.getHeight();
        dstLineRect.left = (int) framRect.left + padding;
        dstLineRect.right = (int) framRect.right - padding;
        dstLineRect.top = 0;
        // The line's height keeps the bitmap's aspect ratio at the full view width, while its
        // drawn width is the hole minus the padding on each side.
        dstLineRect.bottom = (int) ((float) getWidth() * lineBitmap.getHeight() / (float) lineBitmap.getWidth());
        dstLineRect.offset(0, (int) top);
        canvas.drawBitmap(lineBitmap, srcLineRect, dstLineRect, null);

        scrollOffset += 6;
        // Example: a 432 px hole with 30 px padding wraps once the offset passes 372, so offsets 0
        // through 372 are drawn over 63 frames.
        if (scrollOffset > framRect.height() - (float) (padding * 2)) {
            scrollOffset = 0;
        }
    }

    public final Rect srcLineRect = new Rect();

    public final Rect dstLineRect = new Rect();

    public final Paint overlayPaint = new Paint();

    public final RectF viewRect = new RectF();
}
