/*
 * Lists the supported app languages, each with a code and a fixed native name, and turns a stored
 * code back into a constant. getEnum, on the enum or on its companion, scans the constants in
 * declaration order. It returns the first one whose code equals the argument, or EN when none
 * does.
 */
package com.ralvivia.power.z44.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Locale;

public enum Languages {
   CS("cs", "\u010ce\u0161tina"),
   DA("da", "Dansk"),
   DE("de", "Deutsch"),
   EN("en", "English"),
   ES("es", "Espa\u00f1ol"),
   FR("fr", "Fran\u00e7ais"),
   IT("it", "Italiano"),
   NL("nl", "Nederlands"),
   NB("nb", "Norsk bokm\u00e5l"),
   PL("pl", "Polski"),
   SV("sv", "Svenska"),
   RU("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"),
   AR("ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"),
   KO("ko", "\ud55c\uad6d\uc5b4"),
   JA("ja", "\u65e5\u672c\u8a9e"),
   ZH("zh", "\u7b80\u4f53\u4e2d\u6587");

   public static final Languages.Companion Companion = new Languages.Companion((DefaultConstructorMarker)null);
   private final String code;
   private final String nativeName;

   private Languages(String code, String nativeName) {
      this.code = code;
      this.nativeName = nativeName;
   }

   /**
    * Static shortcut so Java callers need not go through Companion.
    */
   public static Languages getEnum(String code) { return Companion.getEnum(code); }

   public final String getCode() {
      return this.code;
   }

   /**
    * Gives the language's name in the device's current locale, unlike getStr, which always returns
    * the fixed native name; for example, DE gives German on an English device.
    */
   public final String getDisplayLanguage() {
      String displayLanguage = (new Locale(this.code)).getDisplayLanguage();
      Intrinsics.checkNotNullExpressionValue(displayLanguage, "Locale(code).displayLanguage");
      return displayLanguage;
   }

   public final String getStr() {
      return this.nativeName;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      // Falls back to English when no language has the given code
      public final Languages getEnum(String code) {
         Languages found = null;

         for(Languages language : Languages.values()) {
            Languages candidate;
            // The comparison is exact and handles null: "DE", "en-US" or null match no code and so
            // yield EN.
            if(Intrinsics.areEqual(code, language.getCode())) {
               candidate = language;
            } else {
               candidate = found;
            }

            found = candidate;
            if(candidate != null) {
               found = candidate;
               break;
            }
         }

         return found == null?Languages.EN:found;
      }
   }
}
