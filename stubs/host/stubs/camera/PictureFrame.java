/*
 * Stand-in for the camera (a device): what its sensor sees, a picture file, as the planes of one YUV_420_888 frame.
 * The luminance plane holds the picture's grey levels, scaled to fit the frame, on white; the chroma planes are neutral.
 */
package stubs.camera;

import android.media.Image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class PictureFrame {
    private PictureFrame() {
    }

    /** The planes of a frame of the given size showing the picture in the file (any format ImageIO reads). */
    static Image.Plane[] planes(File picture, int width, int height) throws IOException {
        BufferedImage source = ImageIO.read(picture);
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = frame.createGraphics();
        canvas.setColor(Color.WHITE);
        canvas.fillRect(0, 0, width, height);
        double scale = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
        int w = (int) (source.getWidth() * scale);
        int h = (int) (source.getHeight() * scale);
        canvas.drawImage(source, (width - w) / 2, (height - h) / 2, w, h, null);
        canvas.dispose();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = frame.getRGB(x, y);
                luminance[y * width + x] = (byte) ((((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000);
            }
        }
        byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
        Arrays.fill(chroma, (byte) 128);
        return new Image.Plane[] {new Plane(luminance, width), new Plane(chroma, (width + 1) / 2), new Plane(chroma.clone(), (width + 1) / 2)};
    }

    private static final class Plane extends Image.Plane {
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
