/*
 * Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), whose decoder is native
 * and cannot load here. One decoded code: the members the app reads (raw value, bounding box,
 * corner points) and the two format constants it asks for.
 */
package com.google.mlkit.vision.barcode.common;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;

    private final String rawValue;
    private final int format;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    public Barcode(String rawValue, int format, Rect boundingBox, Point[] cornerPoints) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }
}
