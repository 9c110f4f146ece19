/*
 * Wraps a detected barcode and, when a matrix is given, maps its bounding box and corner points
 * through that matrix. The mapped values are truncated to integers and written back into the Rect
 * and Point objects that the barcode's getters returned.
 */
package app.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * 经过矩阵变换后的条码数据
 */
public final class TransformedBarcode {

    /**
     * 原始条码数据
     */
    public final Barcode source;

    /**
     * 把变换矩阵应用到条码数据上
     *
     * @param barcode 条码数据
     * @param matrix 对条码数据的变换矩阵, 可为 null
     */
    public TransformedBarcode(Barcode barcode, Matrix matrix) {

        // 保存原始条码数据
        source = barcode;

        // 把变换矩阵应用到条码的边界区域
        Rect rect = barcode.getBoundingBox();
        if (null != rect && null != matrix) {
            RectF boundRect = new RectF(rect);
            // mapRect stores the axis-aligned bounds of the transformed rectangle, so a rotation
            // can enlarge it. With a 2x scale, (10,20,30,40) becomes (20,40,60,80), and each cast
            // then truncates toward zero.
            matrix.mapRect(boundRect);
            rect.set((int) boundRect.left,(int) boundRect.top, (int) boundRect.right, (int) boundRect.bottom);
        }

        // 把变换矩阵应用到条码的角点
        Point[] corners = barcode.getCornerPoints();
        if (null != corners && null != matrix) {
            // Coordinates are packed as x0,y0,x1,y1 and so on, so four corners give eight floats
            // and corner 2 sits at indexes 4 and 5.
            float[] points = new float[corners.length << 1];
            for (int i = 0; i < corners.length; i++) {
                int index = i << 1;
                points[index] = corners[i].x;
                points[index+1] = corners[i].y;
            }

            matrix.mapPoints(points);
            for (int i = 0; i < corners.length; ++i) {
                int index = i << 1;
                corners[i].set((int) points[index], (int) points[index + 1]);
            }
        }
    }
}
