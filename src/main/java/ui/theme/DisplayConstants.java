/*
 * Holds DEFAULT as zero, and its static block reads the system display density when the class
 * first initializes.
 */
package ui.theme;

import android.content.res.Resources;

public final class DisplayConstants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Resources systemResources = Resources.getSystem();
        float densityDpi = systemResources.getDisplayMetrics().density;
    }
}
