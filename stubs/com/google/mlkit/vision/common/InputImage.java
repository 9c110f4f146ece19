/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:barcode-scanning), whose decoder is native and
 * cannot load here. It keeps the frame as given (a bitmap, or a camera image whose first plane is
 * the luminance) for the stand-in scanner.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, Image mediaImage, int rotationDegrees) {
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, rotationDegrees);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, image, rotationDegrees);
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : mediaImage.getWidth();
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : mediaImage.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}
