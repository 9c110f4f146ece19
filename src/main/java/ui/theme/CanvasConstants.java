/*
 * Holds DEFAULT as zero, and its static block also builds a Canvas when the class first
 * initializes.
 */
package ui.theme;

import android.graphics.Canvas;

public final class CanvasConstants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        new Canvas();
    }
}
