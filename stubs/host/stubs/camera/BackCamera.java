/*
 * Stand-in for the camera (a device): the phone's back camera as Android's camera service lists it, on
 * Robolectric's camera shadows, with the characteristics CameraX reads before it binds use cases to it.
 * Its frames show a picture file: show(screen, picture) gives the screen's preview its surface (the window's
 * part) and delivers one frame to each image reader that CameraX's running capture request targets
 * (Session remembers that request; Frame gives each frame the picture's planes). A test that shows pictures
 * runs with @Config(shadows = {BackCamera.Session.class, BackCamera.Frame.class}).
 */
package stubs.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class BackCamera {
    /** The request the camera repeats (CameraX's preview and analysis streams), and the picture in front of it. */
    private static volatile CaptureRequest repeating;
    private static volatile File picture;
    /** One permit for each frame that CameraX has taken from its image readers. */
    private static final Semaphore taken = new Semaphore(0);
    /** The sizes the camera streams in. */
    private static final Size[] SIZES = {new Size(640, 480), new Size(320, 240)};

    private BackCamera() {
    }

    /**
     * Holds the picture in front of the camera of the screen (whose preview first gets its surface from the window) for
     * one frame of each image stream the camera runs, once CameraX has taken it; false while the camera runs none yet.
     */
    public static boolean show(View screen, File shown) throws InterruptedException {
        giveSurface(screen);
        picture = shown;
        CaptureRequest request = repeating;
        if (request == null) return false;
        int frames = 0;
        for (Surface target : request.getTargets()) {
            if (target.getClass() == Surface.class) continue; // only image readers take frames here
            target.unlockCanvasAndPost(target.lockCanvas(null));
            frames++;
        }
        // CameraX hears of a frame on the main thread and takes it on its own threads
        for (int i = 0; i < 500 && !taken.tryAcquire(frames, 10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** Puts the back camera into the device: a 640x480 sensor, mounted at 90 degrees, of limited hardware level. */
    public static void attach(Context context) {
        repeating = null;
        picture = null;
        taken.drainPermits();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 640, 480));
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(640, 480));
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(4.8f, 3.6f));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.0f});
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1.0f);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(0, 0));
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 1));
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CameraMetadata.CONTROL_AF_MODE_OFF});
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {CameraMetadata.CONTROL_AE_MODE_ON});
        shadow.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[] {CameraMetadata.CONTROL_AWB_MODE_AUTO});
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        // the HAL's formats: IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888, BLOB (JPEG)
        for (int format : new int[] {0x22, 0x23, 0x21}) {
            for (Size size : SIZES) streams.addOutputSize(format, size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** The camera's capture session: it remembers the request to repeat. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            repeating = request;
            return 1;
        }

        @Implementation
        @Override
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
            repeating = request;
            return 1;
        }

        @Implementation
        @Override
        protected void close() {
            repeating = null;
            super.close();
        }
    }

    /** A frame in an image reader: the picture shown, scaled into the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject private Image image;
        private Image.Plane[] planes;

        @Implementation
        @Override
        protected int getWidth() {
            return reader().getWidth();
        }

        @Implementation
        @Override
        protected int getHeight() {
            return reader().getHeight();
        }

        @Implementation
        @Override
        protected int getFormat() {
            return reader().getImageFormat();
        }

        @Implementation
        protected Image.Plane[] getPlanes() throws IOException {
            if (planes == null) {
                planes = PictureFrame.planes(picture, getWidth(), getHeight());
                taken.release();
            }
            return planes;
        }

        private ImageReader reader() {
            return ReflectionHelpers.getField(image, "this$0");
        }
    }

    /** The window's part for a SurfaceView on screen: its holder gets a surface, of each size the camera streams. */
    private static void giveSurface(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) giveSurface(((ViewGroup) view).getChildAt(i));
        }
        if (!(view instanceof SurfaceView) || view instanceof VideoView) return; // a video plays into its own
        ShadowSurfaceView shadow = Shadow.extract(view);
        if (shadow.getFakeSurfaceHolder() instanceof Holder || shadow.getFakeSurfaceHolder().getCallbacks().isEmpty()) return;
        Holder holder = new Holder();
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) holder.addCallback(callback);
        ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", holder);
        for (Size size : SIZES) holder.emitSurfaceChanged(PixelFormat.RGBA_8888, size.getWidth(), size.getHeight());
    }

    /** A SurfaceView's holder once the window has given it its surface. */
    private static final class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        private final Surface surface = new Surface();

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
