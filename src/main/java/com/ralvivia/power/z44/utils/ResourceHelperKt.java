/*
 * Looks up strings, colors, drawables, integers and resource URIs through the application object's
 * resources, so callers need no Context except for theme colors. The key-based overloads turn a
 * resource name into an id with getIdentifier in the app's package and then delegate to the
 * id-based ones.
 */
package com.ralvivia.power.z44.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import com.ralvivia.power.z44.HondaPowerAppKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceHelperKt {
   public static final String stringRes(int res) {
      String string = HondaPowerAppKt.getApp().getString(res);
      Intrinsics.checkNotNullExpressionValue(string, "app.getString(res)");
      return string;
   }

   /**
    * The arguments fill the string's format placeholders; for example, "%1$d items" with 3 gives
    * "3 items".
    */
   public static final String stringRes(int res, Object... args) {
      Intrinsics.checkNotNullParameter(args, "args");
      String string = HondaPowerAppKt.getApp().getString(res, Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(string, "app.getString(res, *args)");
      return string;
   }

   public static final String stringRes(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      // An unknown key gives id 0 from getIdentifier, and getString then throws
      // Resources.NotFoundException.
      return stringRes(stringId(key));
   }

   public static final String stringRes(String key, Object... args) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(args, "args");
      return stringRes(stringId(key), Arrays.copyOf(args, args.length));
   }

   public static final int colorRes(int id) {
      Resources resources = resources();
      // With a null theme, the color is resolved without theme attributes.
      return ResourcesCompat.getColor(resources, id, null);
   }

   public static final int colorTheme(Context context, int attr) {
      Intrinsics.checkNotNullParameter(context, "context");
      TypedValue value = new TypedValue();
      // resolveRefs set to true follows references to the final value; data holds the color only
      // when the attribute resolves to a color.
      context.getTheme().resolveAttribute(attr, value, true);
      return value.data;
   }

   public static final int drawableId(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      // Returns 0 when no drawable has that name.
      return resources().getIdentifier(key, "drawable", HondaPowerAppKt.getApp().getPackageName());
   }

   public static final Drawable drawableRes(int id) {
      Resources resources = resources();
      return ResourcesCompat.getDrawable(resources, id, null);
   }

   public static final int integerRes(int id) {
      return resources().getInteger(id);
   }

   public static final Uri resourceUri(int id) {
      Uri uri = Uri.parse("android.resource://" + HondaPowerAppKt.getApp().getPackageName() + '/' + id);
      Intrinsics.checkNotNullExpressionValue(uri, "parse(\"android.resource://${app.packageName}/$id\")");
      return uri;
   }

   public static final Resources resources() {
      Resources resources = HondaPowerAppKt.getApp().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "app.resources");
      return resources;
   }

   public static final int stringId(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return resources().getIdentifier(key, "string", HondaPowerAppKt.getApp().getPackageName());
   }
}
