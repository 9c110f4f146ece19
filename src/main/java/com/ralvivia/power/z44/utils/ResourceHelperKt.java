package com.ralvivia.power.z44.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import com.ralvivia.power.z44.HondaPowerAppKt;

import ga.Checks;

import java.util.Arrays;

import w0.ResourceLookup;

public final class ResourceHelperKt {
   public static final String stringRes(int res) {
      String string = HondaPowerAppKt.getApp().getString(res);
      Checks.checkExpressionNotNull("app.getString(res)", string);
      return string;
   }

   public static final String stringRes(int res, Object... args) {
      Checks.checkParameterNotNull("args", args);
      // A copy of the varargs goes to getString for formatting, e.g. a "%1$d km" resource with 5
      // gives "5 km".
      String string = HondaPowerAppKt.getApp().getString(res, Arrays.copyOf(args, args.length));
      Checks.checkExpressionNotNull("app.getString(res, *args)", string);
      return string;
   }

   /**
    * An unknown key gives id 0, and getString(0) throws Resources.NotFoundException.
    */
   public static final String stringRes(String key) {
      Checks.checkParameterNotNull("key", key);
      return stringRes(stringId(key));
   }

   public static final String stringRes(String key, Object... args) {
      Checks.checkParameterNotNull("key", key);
      Checks.checkParameterNotNull("args", args);
      return stringRes(stringId(key), Arrays.copyOf(args, args.length));
   }

   public static final int colorRes(int id) {
      Resources resources = resources();
      ThreadLocal<TypedValue> typedValueCache = ResourceLookup.typedValueCache;
      return ResourceLookup.ColorLookup.getColor(resources, id, null);
   }

   /**
    * Returns the resolved attribute's raw data, e.g. a color int; if the theme lacks the
    * attribute, data stays 0.
    */
   public static final int colorTheme(Context context, int attr) {
      Checks.checkParameterNotNull("context", context);
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(attr, value, true);
      return value.data;
   }

   /**
    * Returns 0 when no drawable has this name.
    */
   public static final int drawableId(String key) {
      Checks.checkParameterNotNull("key", key);
      return resources().getIdentifier(key, "drawable", HondaPowerAppKt.getApp().getPackageName());
   }

   public static final Drawable drawableRes(int id) {
      Resources resources = resources();
      ThreadLocal<TypedValue> typedValueCache = ResourceLookup.typedValueCache;
      return ResourceLookup.DrawableLookup.getDrawable(resources, id, null);
   }

   public static final int integerRes(int id) {
      return resources().getInteger(id);
   }

   public static final Uri resourceUri(int id) {
      Uri uri = Uri.parse("android.resource://" + HondaPowerAppKt.getApp().getPackageName() + '/' + id);
      Checks.checkExpressionNotNull("parse(\"android.resource://${app.packageName}/$id\")", uri);
      return uri;
   }

   public static final Resources resources() {
      Resources resources = HondaPowerAppKt.getApp().getResources();
      Checks.checkExpressionNotNull("app.resources", resources);
      return resources;
   }

   /**
    * Returns 0 when no string resource has this name.
    */
   public static final int stringId(String key) {
      Checks.checkParameterNotNull("key", key);
      return resources().getIdentifier(key, "string", HondaPowerAppKt.getApp().getPackageName());
   }
}
