/*
 * Lists the supported countries, each with a flag string and the languages suggested for it, and
 * builds a display label. The two-letter constant names are passed to Locale as region codes:
 * getDisplayCountry uses name() to get the localized country name and puts the flag in front of
 * it. Many European entries take their suggestion list from
 * RemoteConfigHelperKt.getEuropeLanguageSuggests. That method is called once per such constant
 * when the enum class initializes, not on each getSuggestsLanguages call.
 */
package com.ralvivia.power.z44.utils;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Locale;

/**
 * The declaration order, which values() returns, is not alphabetical. A caller that needs a sorted
 * list must sort it itself.
 */
public enum Countries {
    /**
     * Single-language entries use CollectionsKt.listOf and multi-language ones use Arrays.asList.
     * Neither list can grow, so a caller that wants to add languages must copy the list first.
     */
    US(/*US*/"\ud83c\uddfa\ud83c\uddf8", CollectionsKt.listOf(Languages.EN)),
    CA(/*CA*/"\ud83c\udde8\ud83c\udde6", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.FR})),
    AD(/*AD*/"\ud83c\udde6\ud83c\udde9", java.util.Arrays.asList(new Languages[]{Languages.FR, Languages.ES})),
    AT(/*AT*/"\ud83c\udde6\ud83c\uddf9", CollectionsKt.listOf(Languages.DE)),
    BE(/*BE*/"\ud83c\udde7\ud83c\uddea", java.util.Arrays.asList(new Languages[]{Languages.FR, Languages.DE, Languages.NL})),
    /**
     * If getEuropeLanguageSuggests throws, the enum class fails to initialize, and every later use
     * of Countries fails as well.
     */
    BA(/*BA*/"\ud83c\udde7\ud83c\udde6", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    BG(/*BG*/"\ud83c\udde7\ud83c\uddec", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    HR(/*HR*/"\ud83c\udded\ud83c\uddf7", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    CY(/*CY*/"\ud83c\udde8\ud83c\uddfe", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    CZ(/*CZ*/"\ud83c\udde8\ud83c\uddff", CollectionsKt.listOf(Languages.CS)),
    DK(/*DK*/"\ud83c\udde9\ud83c\uddf0", CollectionsKt.listOf(Languages.DA)),
    EE(/*EE*/"\ud83c\uddea\ud83c\uddea", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    FI(/*FI*/"\ud83c\uddeb\ud83c\uddee", CollectionsKt.listOf(Languages.EN)),
    FR(/*FR*/"\ud83c\uddeb\ud83c\uddf7", CollectionsKt.listOf(Languages.FR)),
    DE(/*DE*/"\ud83c\udde9\ud83c\uddea", CollectionsKt.listOf(Languages.DE)),
    GR(/*GR*/"\ud83c\uddec\ud83c\uddf7", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    HU(/*HU*/"\ud83c\udded\ud83c\uddfa", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    IS(/*IS*/"\ud83c\uddee\ud83c\uddf8", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    IE(/*IE*/"\ud83c\uddee\ud83c\uddea", CollectionsKt.listOf(Languages.EN)),
    IT(/*IT*/"\ud83c\uddee\ud83c\uddf9", CollectionsKt.listOf(Languages.IT)),
    LV(/*LV*/"\ud83c\uddf1\ud83c\uddfb", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    LI(/*LI*/"\ud83c\uddf1\ud83c\uddee", CollectionsKt.listOf(Languages.DE)),
    LT(/*LT*/"\ud83c\uddf1\ud83c\uddf9", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    LU(/*LU*/"\ud83c\uddf1\ud83c\uddfa", java.util.Arrays.asList(new Languages[]{Languages.FR, Languages.DE})),
    MK(/*MK*/"\ud83c\uddf2\ud83c\uddf0", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    MT(/*MT*/"\ud83c\uddf2\ud83c\uddf9", CollectionsKt.listOf(Languages.EN)),
    MC(/*MC*/"\ud83c\uddf2\ud83c\udde8", CollectionsKt.listOf(Languages.FR)),
    ME(/*ME*/"\ud83c\uddf2\ud83c\uddea", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    NL(/*NL*/"\ud83c\uddf3\ud83c\uddf1", CollectionsKt.listOf(Languages.NL)),
    NO(/*NO*/"\ud83c\uddf3\ud83c\uddf4", CollectionsKt.listOf(Languages.NB)),
    PL(/*PL*/"\ud83c\uddf5\ud83c\uddf1", CollectionsKt.listOf(Languages.PL)),
    PT(/*PT*/"\ud83c\uddf5\ud83c\uddf9", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    RO(/*RO*/"\ud83c\uddf7\ud83c\uddf4", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    RU(/*RU*/"\ud83c\uddf7\ud83c\uddfa", CollectionsKt.listOf(Languages.RU)),
    SM(/*SM*/"\ud83c\uddf8\ud83c\uddf2", CollectionsKt.listOf(Languages.IT)),
    RS(/*RS*/"\ud83c\uddf7\ud83c\uddf8", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    SK(/*SK*/"\ud83c\uddf8\ud83c\uddf0", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    SI(/*SI*/"\ud83c\uddf8\ud83c\uddee", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    ES(/*ES*/"\ud83c\uddea\ud83c\uddf8", CollectionsKt.listOf(Languages.ES)),
    SE(/*SE*/"\ud83c\uddf8\ud83c\uddea", CollectionsKt.listOf(Languages.SV)),
    CH(/*CH*/"\ud83c\udde8\ud83c\udded", java.util.Arrays.asList(new Languages[]{Languages.FR, Languages.DE, Languages.IT})),
    TR(/*TR*/"\ud83c\uddf9\ud83c\uddf7", RemoteConfigHelperKt.getEuropeLanguageSuggests()),
    GB(/*GB*/"\ud83c\uddec\ud83c\udde7", CollectionsKt.listOf(Languages.EN)),
    VA(/*VA*/"\ud83c\uddfb\ud83c\udde6", java.util.Arrays.asList(new Languages[]{Languages.FR, Languages.IT})),
    AU(/*AU*/"\ud83c\udde6\ud83c\uddfa", CollectionsKt.listOf(Languages.EN)),
    CN(/*CN*/"\ud83c\udde8\ud83c\uddf3", CollectionsKt.listOf(Languages.ZH)),
    JP(/*JP*/"\ud83c\uddef\ud83c\uddf5", CollectionsKt.listOf(Languages.JA)),
    KR(/*KR*/"\ud83c\uddf0\ud83c\uddf7", CollectionsKt.listOf(Languages.KO)),
    NZ(/*NZ*/"\ud83c\uddf3\ud83c\uddff", CollectionsKt.listOf(Languages.EN)),
    PH(/*PH*/"\ud83c\uddf5\ud83c\udded", CollectionsKt.listOf(Languages.EN)),
    KE(/*KE*/"\ud83c\uddf0\ud83c\uddea", CollectionsKt.listOf(Languages.EN)),
    KW(/*KW*/"\ud83c\uddf0\ud83c\uddfc", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.AR})),
    SA(/*SA*/"\ud83c\uddf8\ud83c\udde6", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.AR})),
    ZA(/*ZA*/"\ud83c\uddff\ud83c\udde6", CollectionsKt.listOf(Languages.EN)),
    AE(/*AE*/"\ud83c\udde6\ud83c\uddea", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.AR})),
    BB(/*BB*/"\ud83c\udde7\ud83c\udde7", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.ES})),
    BZ(/*BZ*/"\ud83c\udde7\ud83c\uddff", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.ES})),
    CR(/*CR*/"\ud83c\udde8\ud83c\uddf7", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.ES})),
    DO(/*DO*/"\ud83c\udde9\ud83c\uddf4", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.ES})),
    MX(/*MX*/"\ud83c\uddf2\ud83c\uddfd", CollectionsKt.listOf(Languages.ES)),
    NI(/*NI*/"\ud83c\uddf3\ud83c\uddee", java.util.Arrays.asList(new Languages[]{Languages.EN, Languages.ES}));
    
    /**
     * Each list keeps the order given in its constructor call.
     */
    private final java.util.List<Languages> suggestsLanguages;
    /**
     * Stored exactly as given for each constant and used only as the prefix in getDisplayCountry.
     */
    private final java.lang.String nationalFlag;
    
    /**
     * Returns the flag, a space, and the country name in the JVM default display locale, because
     * getDisplayCountry() with no argument uses that locale. For GB in an English default locale
     * the name part is "United Kingdom". A new Locale is created on each call.
     */
    public final java.lang.String getDisplayCountry() {
        return nationalFlag + " " + new Locale("", name()).getDisplayCountry();
    }
    
    public final java.util.List<Languages> getSuggestsLanguages() {
        return suggestsLanguages;
    }
    
    private Countries(java.lang.String nationalFlag, java.util.List<? extends Languages> suggestsLanguages) {
        this.nationalFlag = nationalFlag;
        // The cast only changes the static type. The list object passed in is stored as is, not
        // copied.
        this.suggestsLanguages = (List<Languages>) suggestsLanguages;
    }
}
