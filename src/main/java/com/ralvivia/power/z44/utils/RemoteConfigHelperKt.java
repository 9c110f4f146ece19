/*
 * Holds the fixed, ordered list of languages suggested for Europe, English first; Arrays.asList
 * makes it fixed-size.
 */
package com.ralvivia.power.z44.utils;

import java.util.List;

import java.util.Arrays;

public final class RemoteConfigHelperKt {
   private static final List<Languages> europeLanguageSuggests = Arrays.asList(new Languages[]{Languages.EN, Languages.FR, Languages.DE, Languages.IT, Languages.NL, Languages.SV, Languages.ES, Languages.NB, Languages.DA, Languages.CS, Languages.PL});

   public static final List<Languages> getEuropeLanguageSuggests() {
      return europeLanguageSuggests;
   }
}
