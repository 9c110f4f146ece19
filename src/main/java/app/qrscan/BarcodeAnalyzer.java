/*
 * Turns each camera frame into a barcode-detection request. It checks rotation and format, then
 * builds the input image: a JPEG is decoded into a bitmap and rotated when needed, while
 * YUV_420_888 keeps the media image plus its rotation. Next it records the construction details
 * through a rate-limited logger, builds a scanner from scannerOptions and starts detection. The
 * task result goes to a BarcodeSuccessListener bound to this analyzer and the frame. That listener
 * reads resultCallback, so the field must be set for any text to be delivered.
 */
package app.qrscan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import c4.k4_2;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import f4.m_2;

import kotlin.jvm.functions.Function1;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l3.n_2;

import n5.f1_2;

import u.s0;

import u1.s_2;

import w3.x_2;

import x3.eb;
import x3.hb;
import x3.mb;

import y3.c8_2;
import y3.e8_2;
import y3.j5_2;
import y3.n5_2;
import y3.o5_2;
import y3.t5_2;
import y3.y7_2;

import app.concurrent.q_2;

/**
 * Analyzes camera frames and reports decoded text through resultCallback. The image proxy is
 * closed by BarcodeSuccessListener, or directly when it has no media image.
 */
public final class BarcodeAnalyzer implements androidx.camera.core.e_2.a_2 {

    /**
     * 分析一帧相机图像: 构造输入图像, 交给条码扫描器识别,
     * 识别完成后由{@link BarcodeSuccessListener}处理结果
     */
    @Override
    public void a(s0 image) {
        // Frames without an underlying media image are skipped and closed.
        Image mediaImage = image.u();
        if (mediaImage != null) {
            int rotation = image.n.d();
            int byteCount;
            // startTime marks the start of input construction, so elapsedTime later covers
            // decoding, rotating and wrapping the frame.
            long startTime = SystemClock.elapsedRealtime();
            boolean rotationSupported = rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270;
            n_2.a("Invalid rotation. Only 0, 90, 180, 270 are supported currently.", rotationSupported);

            n_2.a("Only JPEG and YUV_420_888 are supported now", mediaImage.getFormat() == ImageFormat.JPEG || mediaImage.getFormat() == ImageFormat.YUV_420_888);

            Image.Plane[] planes = mediaImage.getPlanes();


            g8.a_2 inputImage;
            if (mediaImage.getFormat() == ImageFormat.JPEG) {
                byteCount = mediaImage.getPlanes()[0].getBuffer().limit();
                n_2.a("Only JPEG is supported now", mediaImage.getFormat() == ImageFormat.JPEG);
                Image.Plane[] jpegPlanes = mediaImage.getPlanes();
                // A JPEG must arrive as exactly one plane; any other plane count throws before
                // decoding.
                if (null == jpegPlanes || 1 != jpegPlanes.length) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }

                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                // Rewinding resets the position so the whole buffer, from 0 to its limit, is
                // copied even if it was read before.
                int limit = buffer.rewind().remaining();
                byte[] data = new byte[limit];
                buffer.get(data);
                Bitmap decodeBitmap = BitmapFactory.decodeByteArray(data, 0, limit);
                Bitmap bitmap;
                if (rotation == 0) {
                    bitmap = Bitmap.createBitmap(decodeBitmap, 0, 0, decodeBitmap.getWidth(), decodeBitmap.getHeight());
                } else {
                    Matrix matrix = new Matrix();
                    // The pixels are rotated here, so the bitmap input carries no rotation value.
                    // At 90 degrees a 640x480 JPEG becomes 480x640, with filtering because the
                    // last argument is true.
                    matrix.postRotate(rotation);
                    int width1 = decodeBitmap.getWidth();
                    int height1 = decodeBitmap.getHeight();
                    bitmap = Bitmap.createBitmap(decodeBitmap, 0, 0, width1, height1, matrix, true);
                }

                inputImage = new g8.a_2(bitmap);
            } else {
                // Each YUV plane buffer is rewound so that detection reads its data from the
                // start.
                for (Image.Plane plane: planes) {
                    if (null != plane.getBuffer()) {
                        plane.getBuffer().rewind();
                    }
                }
                int width = mediaImage.getWidth();
                int height = mediaImage.getHeight();

                // The YUV path passes the rotation on instead of rotating the pixels.
                inputImage = new g8.a_2(mediaImage, width, height, rotation);
                // For YUV, byteCount is estimated as the first plane's limit times 3/2. A
                // 307200-byte luma plane gives 460800.
                byteCount = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }

            // These are the media image's own values, so for a rotated JPEG the logged width and
            // height are the unrotated ones.
            int format = mediaImage.getFormat();
            int height = mediaImage.getHeight();
            int width1 = mediaImage.getWidth();
            c8_2 logger;
            // The logger is taken from e8_2.l, which is created on first use while holding the
            // e8_2 class lock, so concurrent frames share it.
            synchronized (e8_2.class) {
                byte setFlags = (byte) ((byte) 1 | 2);
                if (setFlags != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((setFlags & 1) == 0) {
                        missing.append(" enableFirelog");
                    }
                    if ((setFlags & 2) == 0) {
                        missing.append(" firelogEventType");
                    }
                    String message = "Missing required properties:".concat(missing.toString());
                    throw new IllegalStateException(message);
                }
                y7_2 loggerOptions = new y7_2("vision-common", true, 1);
                synchronized (e8_2.class) {
                    if (e8_2.l == null) {
                        e8_2.l = new x_2(2);
                    }
                    logger = (c8_2) e8_2.l.b(loggerOptions);
                }
            }

            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            t5_2 event = t5_2.INPUT_IMAGE_CONSTRUCTION;
            long now = SystemClock.elapsedRealtime();
            // 同一事件最多每 30 秒记录一次
            HashMap lastLogTimes = logger.i;
            // Example: after a log at 10000 ms, a frame at 39000 ms is skipped because 29000 is
            // not over 30000, while one at 40001 ms is logged.
            if (lastLogTimes.get(event) == null || now - (Long) lastLogTimes.get(event) > TimeUnit.SECONDS.toMillis(30L)) {
                lastLogTimes.put(event, now);
                f1_2 details = new f1_2();
                // Format codes map as follows: -1 to BITMAP, 35 to YUV_420_888, 842094169 to YV12,
                // 16 to NV16, 17 to NV21, and anything else to UNKNOWN_FORMAT. A JPEG frame
                // therefore reports UNKNOWN_FORMAT.
                details.o = format != -1
                        ? format != 35
                        ? format != 842094169
                        ? format != 16 ? format != 17 ? j5_2.UNKNOWN_FORMAT : j5_2.NV21 : j5_2.NV16 : j5_2.YV12
                        : j5_2.YUV_420_888 : j5_2.BITMAP;
                details.n = n5_2.ANDROID_MEDIA_IMAGE;
                // Masking clears the sign bit, so a negative value is stored as a non-negative
                // one; -1 becomes 2147483647.
                details.p = Integer.valueOf(byteCount).intValue() & 0x7fffffff;
                details.r = Integer.valueOf(height).intValue() & 0x7fffffff;
                details.q = Integer.valueOf(width1).intValue() & 0x7fffffff;
                details.m = Long.valueOf(elapsedTime) & 0x7fffffffffffffffL;
                details.s = Integer.valueOf(rotation).intValue() & 0x7fffffff;
                o5_2 imageInfo = new o5_2(details);
                s_2 eventBuilder = new s_2(7);
                eventBuilder.d = imageInfo;
                wa.g_2 logEvent = new wa.g_2(eventBuilder);
                f4.x_2 valueTask = logger.e;
                String value = valueTask.o() ? (String) valueTask.l() : l3.k_2.c.a(logger.g);
                Object ignored = z7.h_2.b;
                q_2.INSTANCE.execute(new eb(logger, logEvent, event, value, 1));
            }

            // A scanner is assembled for every frame. The registrar supplies the delegate, and
            // when options.b is null the executor comes from the registrar's selector.
            b8.b_2 options = scannerOptions;
            n_2.i(options, "You must provide a valid BarcodeScannerOptions.");
            f8.b_2 registrar = z7.i_2.c().a(f8.b_2.class);
            f8.e_2 scannerDelegate = (f8.e_2) registrar.a.b(options);
            Executor executor = options.b;
            z7.e_2 executorSelector = registrar.b;
            if (executor == null) {
                executor = (Executor) executorSelector.a.get();
            }
            hb component = mb.I(!f8.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
            BarcodeScannerImpl impl = new BarcodeScannerImpl(options, scannerDelegate, executor, component);
            f4.x_2 task;
            // Under the scanner's lock, a closed scanner yields a failed task with code 14, and an
            // input whose c or d is below 32 yields code 3, in both cases instead of detection. A
            // 31-wide input fails with code 3.
            synchronized (impl) {
                if (impl.l.get()) {
                    task = m_2.d(new v7.a_2("This detector is already closed!", 14));
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    task = impl.m.a(impl.o, new k4_2(impl, inputImage), (f4.a_2) impl.n.l);
                } else {
                    task = m_2.d(new v7.a_2("InputImage width and height should be at least 32!", 3));
                }
            }
            // The frame is not closed on this path; it stays open until BarcodeSuccessListener
            // runs and closes it.
            task.c(new BarcodeSuccessListener(this, image));
        } else {
            image.close();
        }
    }

    /**
     * If this is null, decoded text is dropped, but frames are still closed by the listener.
     */
    public Function1<? super String, kotlin.Unit> resultCallback;

    /**
     * 扫描器选项, 指定要识别的条码格式
     */
    public final b8.b_2 scannerOptions = new b8.b_2(4352);
}
