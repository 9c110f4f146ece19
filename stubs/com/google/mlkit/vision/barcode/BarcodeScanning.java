/*
 * Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose decoder is native
 * and cannot load here. The client decodes each frame with ZXing core instead (QR and Aztec, as the
 * options ask) and completes its task at once.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes each frame with ZXing's MultiFormatReader, limited to the QR and Aztec bits set in the
 * options, instead of ML Kit's native detector.
 */
public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new Client(options);
    }

    private static final class Client implements BarcodeScanner {
        private final BarcodeScannerOptions options;

        Client(BarcodeScannerOptions options) {
            this.options = options;
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            List<BarcodeFormat> formats = new ArrayList<>();
            if ((options.getBarcodeFormats() & Barcode.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
            if ((options.getBarcodeFormats() & Barcode.FORMAT_AZTEC) != 0) formats.add(BarcodeFormat.AZTEC);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))), hints);
                int format = result.getBarcodeFormat() == BarcodeFormat.AZTEC ? Barcode.FORMAT_AZTEC : Barcode.FORMAT_QR_CODE;
                List<Barcode> found = new ArrayList<>();
                found.add(new Barcode(result.getText(), format, box(result.getResultPoints()), corners(result.getResultPoints())));
                // Unlike ML Kit, which can report several codes in one image and completes its
                // task asynchronously, this gives at most one barcode in an already completed
                // task.
                return Tasks.forResult(found);
            } catch (ReaderException notFound) {
                return Tasks.forResult(Collections.emptyList());
            }
        }

        @Override
        public void close() {
        }

        /**
         * The image's rotation degrees are ignored here, whereas ML Kit applies them before
         * detecting.
         */
        private static LuminanceSource luminance(InputImage image) {
            Bitmap bitmap = image.getBitmapInternal();
            if (bitmap != null) {
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            }
            // The first plane of a YUV or JPEG camera image holds the luminance row by row.
            Image.Plane plane = image.getMediaImage().getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            int rowStride = plane.getRowStride();
            return new PlanarYUVLuminanceSource(data, rowStride, data.length / rowStride, 0, 0,
                    image.getWidth(), image.getHeight(), false);
        }

        private static Point[] corners(ResultPoint[] points) {
            Point[] corners = new Point[points == null ? 0 : points.length];
            for (int i = 0; i < corners.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return corners;
        }

        private static Rect box(ResultPoint[] points) {
            if (points == null || points.length == 0) return null;
            Rect rect = new Rect((int) points[0].getX(), (int) points[0].getY(), (int) points[0].getX(), (int) points[0].getY());
            for (ResultPoint point : points) rect.union((int) point.getX(), (int) point.getY());
            return rect;
        }
    }
}
