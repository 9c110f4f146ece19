/*
 * Stand-in for the camera (a device): one frame of the back camera as CameraX hands it to an
 * ImageAnalysis.Analyzer, taken from a picture file. The frame is YUV_420_888: its luminance plane
 * holds the picture's grey levels, its chroma planes are neutral.
 */
package stubs.camera;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class PictureFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final Plane[] planes;
    private final Image image;
    private Rect cropRect;
    private boolean closed;

    /** A frame showing the picture in the file (any format ImageIO reads). */
    public static PictureFrame of(File picture) throws IOException {
        BufferedImage source = ImageIO.read(picture);
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = source.getRGB(x, y);
                luminance[y * width + x] = (byte) ((((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000);
            }
        }
        return new PictureFrame(width, height, luminance);
    }

    private PictureFrame(int width, int height, byte[] luminance) {
        this.width = width;
        this.height = height;
        this.cropRect = new Rect(0, 0, width, height);
        byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
        Arrays.fill(chroma, (byte) 128);
        planes = new Plane[] {new Plane(luminance, width), new Plane(chroma, (width + 1) / 2), new Plane(chroma.clone(), (width + 1) / 2)};
        image = new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0L; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return planes; }
            @Override public void close() { PictureFrame.this.close(); }
        };
    }

    public boolean isClosed() {
        return closed;
    }

    @Override public void close() { closed = true; }
    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect; }
    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getHeight() { return height; }
    @Override public int getWidth() { return width; }
    @Override public ImageProxy.PlaneProxy[] getPlanes() { return planes; }
    @Override public Image getImage() { return image; }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return 0L; }
            @Override public int getRotationDegrees() { return 0; }
            @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
            @Override public void populateExifData(ExifData.Builder exifBuilder) { }
        };
    }

    /** One plane, both as CameraX and as android.media.Image show it. */
    private static final class Plane extends Image.Plane implements ImageProxy.PlaneProxy {
        private final byte[] data;
        private final int rowStride;

        Plane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
    }
}
