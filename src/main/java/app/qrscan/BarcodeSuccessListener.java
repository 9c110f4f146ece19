/*
 * Each instance is created per frame by BarcodeAnalyzer and pairs that frame with its analyzer.
 * The detection result and the frame to release therefore arrive together in a().
 */
package app.qrscan;

import app.barcode.TransformedBarcode;

import kotlin.jvm.functions.Function1;

import java.util.List;

import u.s0;

/**
 * 条码识别任务完成后的回调
 *
 * <p>
 *     识别到条码时, 把第一个条码去掉首尾空白后的原始值交给{@link BarcodeAnalyzer#resultCallback},
 *     最后关闭图像
 * </p>
 */
public final class BarcodeSuccessListener implements f4.e_2 {

    public final BarcodeAnalyzer owner;

    /**
     * The field is typed as k_2 but set from the s0 frame, and close() is its only use here.
     */
    public final androidx.camera.core.k_2 imageProxy;

    /**
     * 构造函数
     */
    public BarcodeSuccessListener(BarcodeAnalyzer owner, s0 imageProxy) {
        this.owner = owner;
        this.imageProxy = imageProxy;
    }

    @Override
    public void a(f4.j_2 it) {
        BarcodeAnalyzer barCodeAnalyzer = owner;
        androidx.camera.core.k_2 image = imageProxy;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barCodeAnalyzer, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "$imageProxy");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // An empty result list skips the callback but still reaches close().
        if (((List) it.l()).size() > 0) {
            Function1<? super String, kotlin.Unit> cb = barCodeAnalyzer.resultCallback;
            if (cb != null) {

                // Only index 0 is used, so any further barcodes in the same frame are ignored.
                e8.a_2 barcode = ((TransformedBarcode) ((List) it.l()).get(0)).source;

                String rawValue = barcode.a();
                // A null value becomes the empty string, so the callback never gets null. For
                // example, "  AB12 " is passed as "AB12".
                if (rawValue == null || (rawValue = kotlin.text.StringsKt.trim(rawValue).toString()) == null) {
                    rawValue = "";
                }
                cb.invoke(rawValue);
            }
        }
        // 关闭图像, 以便接收下一帧
        image.close();
    }
}
