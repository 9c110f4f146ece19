/*
 * Loads the terms-of-service texts as a key-to-text map from a JSON asset chosen by the user's
 * country and language. loadTerms first maps the profile's country to the country whose terms file
 * is used, and Belgium and Switzerland also look at the language. It then builds the asset name
 * from that country and parses the file with Gson. Errors from opening or parsing the asset reach
 * the caller unchecked.
 */
package com.ralvivia.power.z44.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvivia.power.z44.HondaPowerAppKt;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

import kotlin.io.TextStreamsKt;

public final class LanguageSentencesLoader {
   public static final LanguageSentencesLoader INSTANCE = new LanguageSentencesLoader();
   private static final String TERMS_FILE_FOLDER = "terms/";
   private static final String TERMS_FILE_PREFIX_MESSAGE = "terms_of_service_";
   private static final String TERMS_FILE_SUFFIX_MESSAGE = ".json";

   private LanguageSentencesLoader() {
   }

   public final Map<String, String> loadTerms() {
      try {
         // getEnum falls back to English for an unknown or null code, so language is never null in
         // the switches below.
         Languages language = Languages.Companion.getEnum(PersistenceHelperKt.loadLanguage());
         Countries termsCountry;
         // Countries without their own terms file use the file of another country
         switch(HondaPowerAppKt.getApp().getUserProfile().getCountry()) {
         case AD:
            termsCountry = Countries.ES;
            break;
         case AT:
            termsCountry = Countries.DE;
            break;
         // Belgium chooses by language: French uses the French file, and every other language uses
         // the Dutch one.
         case BE:
            switch(language) {
            case FR:
               termsCountry = Countries.FR;
               break;
            default:
               termsCountry = Countries.NL;
               break;
            }
            break;
         case BA:
         case BG:
         case HR:
         case CY:
            termsCountry = Countries.GB;
            break;
         case CZ:
            termsCountry = Countries.CZ;
            break;
         case DK:
            termsCountry = Countries.DK;
            break;
         case EE:
            termsCountry = Countries.GB;
            break;
         case FI:
            termsCountry = Countries.FI;
            break;
         case FR:
            termsCountry = Countries.FR;
            break;
         case DE:
            termsCountry = Countries.DE;
            break;
         case GR:
         case HU:
         case IS:
         case IE:
            termsCountry = Countries.GB;
            break;
         case IT:
            termsCountry = Countries.IT;
            break;
         case LV:
            termsCountry = Countries.GB;
            break;
         case LI:
            termsCountry = Countries.DE;
            break;
         case LT:
            termsCountry = Countries.GB;
            break;
         case LU:
            termsCountry = Countries.FR;
            break;
         case MK:
         case MT:
            termsCountry = Countries.GB;
            break;
         case MC:
            termsCountry = Countries.FR;
            break;
         case ME:
            termsCountry = Countries.GB;
            break;
         case NL:
            termsCountry = Countries.NL;
            break;
         case NO:
            termsCountry = Countries.NO;
            break;
         case PL:
            termsCountry = Countries.PL;
            break;
         case PT:
         case RO:
            termsCountry = Countries.GB;
            break;
         case SM:
            termsCountry = Countries.IT;
            break;
         case RS:
            termsCountry = Countries.GB;
            break;
         case SK:
            termsCountry = Countries.CZ;
            break;
         case SI:
            termsCountry = Countries.GB;
            break;
         case ES:
            termsCountry = Countries.ES;
            break;
         case SE:
            termsCountry = Countries.SE;
            break;
         case CH:
            // Switzerland: French uses FR, Italian uses IT, and any other language, German
            // included, uses DE.
            switch(language) {
            case FR:
               termsCountry = Countries.FR;
               break;
            case IT:
               termsCountry = Countries.IT;
               break;
            default:
               termsCountry = Countries.DE;
               break;
            }
            break;
         case TR:
         case GB:
            termsCountry = Countries.GB;
            break;
         case VA:
            termsCountry = Countries.IT;
            break;
         default:
            // Countries with no case here, such as US, AU or RU, use their own code; if no asset
            // exists for one of them, open throws and the error propagates.
            termsCountry = HondaPowerAppKt.getApp().getUserProfile().getCountry();
         }

         // Canadian French has its own terms file
         String fileSuffix;
         // French in Canada reads terms/terms_of_service_CAfr.json; every other case uses the
         // toString of termsCountry as the suffix.
         if(termsCountry == Countries.CA && language == Languages.FR) {
            fileSuffix = "CAfr";
         } else {
            fileSuffix = termsCountry.toString();
         }

         // No charset is given, so the reader decodes the asset with the default charset.
         BufferedReader reader = new BufferedReader(new InputStreamReader(HondaPowerAppKt.getApp().getAssets().open("terms/terms_of_service_" + fileSuffix + ".json")));

         Map<String, String> terms;
         try {
            // The anonymous TypeToken subclass carries the Map<String, String> type, so Gson
            // builds a string-to-string map; a null result, as from an empty file, fails the
            // not-null check.
            Object parsed = (new Gson()).fromJson(TextStreamsKt.readText(reader), (new TypeToken<Map<String, String>>() {}).getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(it.readT\u2026ring, String>>() {}.type)");
            terms = (Map<String, String>)parsed;
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               CloseableKt.closeFinally(reader, e);
            }
         }

         CloseableKt.closeFinally(reader, (Throwable)null);
         return terms;
      } catch (Throwable thrown) {
         // Lets checked exceptions such as the IOException from open leave loadTerms without a
         // throws clause.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
