/*
 * Resolves theme attributes into ints, colors, drawables, pixel sizes and floats. Every method
 * fills one shared static TypedValue, created on first use, so each call overwrites the previous
 * result. A missing attribute gives 0, 0.0f or null instead of throwing. A value that is itself an
 * attribute reference is resolved again through the same method.
 */
package ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

public final class ThemeAttributes {
    /**
     * Shared scratch value reused by all methods; read its fields only before the next resolve
     * call.
     */
    public static TypedValue sharedValue;

    public static int resolveInt(int attr, Resources.Theme theme) {
        if (sharedValue == null) {
            sharedValue = new TypedValue();
        }
        // Passing true resolves resource references, and a failed lookup returns 0 rather than
        // throwing.
        if (!theme.resolveAttribute(attr, sharedValue, true)) {
            return 0;
        }
        // Any type other than 2 yields the raw data. Type 2 means data holds another attribute ID,
        // so the method recurses on it.
        if (sharedValue.type != 2) {
            return sharedValue.data;
        }
        return resolveInt(sharedValue.data, theme);
    }

    public static ColorStateList resolveColorStateList(Context ctx, Resources.Theme theme, int attr) {
        // Attribute 0 is rejected up front and yields null.
        if (attr == 0) {
            return null;
        }
        if (sharedValue == null) {
            sharedValue = new TypedValue();
        }
        if (!theme.resolveAttribute(attr, sharedValue, true)) {
            return null;
        }
        // For types 28 through 31 the color itself is in data, so a single-color list is built
        // without a resource lookup.
        if (sharedValue.type >= 28 && sharedValue.type <= 31) {
            return ColorStateList.valueOf(sharedValue.data);
        }
        if (sharedValue.type == 2) {
            return resolveColorStateList(ctx, theme, sharedValue.data);
        }
        // Otherwise the value must point at a resource, and with a resource ID of 0 there is
        // nothing to load.
        int resolvedId = sharedValue.resourceId;
        if (resolvedId == 0) {
            return null;
        }
        return AppCompatResources.getColorStateList(ctx, resolvedId);
    }

    public static Drawable resolveDrawable(Context ctx, Resources.Theme theme, int attr) {
        if (attr == 0) {
            return null;
        }
        if (sharedValue == null) {
            sharedValue = new TypedValue();
        }
        if (!theme.resolveAttribute(attr, sharedValue, true)) {
            return null;
        }
        if (sharedValue.type >= 28 && sharedValue.type <= 31) {
            return new ColorDrawable(sharedValue.data);
        }
        if (sharedValue.type == 2) {
            return resolveDrawable(ctx, theme, sharedValue.data);
        }
        Drawable bg_res = null;
        int resolvedId = sharedValue.resourceId;
        if (resolvedId != 0) {
            // Reading this field makes sure CanvasConstants has run its static initializer before
            // the drawable is loaded.
            int canvasDefault = CanvasConstants.DEFAULT;
            try {
                bg_res = AppCompatResources.getDrawable(ctx, resolvedId);
            } catch (Exception e) {
                String message = ctx.getResources().getResourceName(resolvedId);
                String message2 = e.getMessage();
            }
        }
        return bg_res;
    }

    public static int resolveDimensionPixelSize(Context ctx, int attr) {
        if (sharedValue == null) {
            sharedValue = new TypedValue();
        }
        if (!ctx.getTheme().resolveAttribute(attr, sharedValue, true)) {
            return 0;
        }
        // Reading this field makes sure DisplayConstants has run its static initializer before the
        // conversion.
        int displayDefault = DisplayConstants.DEFAULT;
        // Converts the packed dimension with the current display metrics, rounding and giving at
        // least one pixel for a nonzero size. For example, 8dp at density 2.0 gives 16 pixels.
        return TypedValue.complexToDimensionPixelSize(sharedValue.data, ctx.getResources().getDisplayMetrics());
    }

    public static float resolveFloat(int attr, Resources.Theme theme) {
        if (sharedValue == null) {
            sharedValue = new TypedValue();
        }
        if (!theme.resolveAttribute(attr, sharedValue, true)) {
            return 0.0f;
        }
        // getFloat reads data as a float bit pattern, and an unresolved attribute gives 0.0f.
        return sharedValue.getFloat();
    }
}
