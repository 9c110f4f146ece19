/*
 * A TextureView whose height is measured as exactly the width divided by 0.75, making it 4/3 of
 * the width whatever height the parent offers.
 */
package app.qrscan;

import android.content.Context;
import android.view.TextureView;

/**
 * 适用于二维码扫描预览的简单自定义视图
 */
public final class AspectTextureView extends TextureView {

    /**
     * 构造函数
     */
    public AspectTextureView(Context context) {
        super(context, null, 0, 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 高度按宽高比 3:4 由宽度算出
        int height = (int) (width / 0.75);
        // Example: a width of 720 gives a height of 960, and the cast drops any fraction.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
