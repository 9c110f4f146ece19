/*
 * Groups countries into the regions a user can choose. Each region holds a string resource for its
 * display name and a fixed, ordered list of its member countries. A country can be looked up by
 * walking a region's list.
 */
package com.ralvivia.power.z44.utils;

import com.ralvivia.power.z44.R;

import java.util.List;

import java.util.Arrays;

public enum Regions {
   UNITED_STATES_CANADA_AND_PUERTO_RICO(R.string.region_the_united_states_canada_and_puerto_rico, Arrays.asList(new Countries[]{Countries.US, Countries.CA})),
   /**
    * RU is listed here but has no case in LanguageSentencesLoader's switch, so it uses its own
    * terms file rather than a mapped one.
    */
   EUROPE(R.string.region_europe, Arrays.asList(new Countries[]{Countries.AD, Countries.AT, Countries.BE, Countries.BA, Countries.BG, Countries.HR, Countries.CY, Countries.CZ, Countries.DK, Countries.EE, Countries.FI, Countries.FR, Countries.DE, Countries.GR, Countries.HU, Countries.IS, Countries.IE, Countries.IT, Countries.LV, Countries.LI, Countries.LT, Countries.LU, Countries.MK, Countries.MT, Countries.MC, Countries.ME, Countries.NL, Countries.NO, Countries.PL, Countries.PT, Countries.RO, Countries.RU, Countries.SM, Countries.RS, Countries.SK, Countries.SI, Countries.ES, Countries.SE, Countries.CH, Countries.TR, Countries.GB, Countries.VA})),
   ASIA_PACIFIC(R.string.region_asia_pacific, Arrays.asList(new Countries[]{Countries.AU, Countries.CN, Countries.JP, Countries.KR, Countries.NZ, Countries.PH})),
   AFRICA_MIDDLE_EAST(R.string.region_africa_middle_east, Arrays.asList(new Countries[]{Countries.KE, Countries.KW, Countries.SA, Countries.ZA, Countries.AE})),
   LATIN_AMERICA(R.string.region_latin_america, Arrays.asList(new Countries[]{Countries.BB, Countries.BZ, Countries.CR, Countries.DO, Countries.MX, Countries.NI}));

   private final int strResId;
   private final List<Countries> countries;

   private Regions(int strResId, List<? extends Countries> countries) {
      this.strResId = strResId;
      // The list is kept as given, and lists from Arrays.asList are fixed-size, so calling add or
      // remove on getCountries() throws UnsupportedOperationException.
      this.countries = (List<Countries>)countries;
   }

   public final List<Countries> getCountries() {
      return this.countries;
   }

   public final int getStrResId() {
      return this.strResId;
   }
}
