/*
 * Resolves support and privacy-policy URLs for the user's country, and for some countries also
 * their language. The URLs come from a JSON asset that is read once when the class initialises.
 * The asset maps a country enum name to a map of URL keys to URLs. getUrl does that two-level
 * lookup for the profile's current country; each public getter chooses the key, then falls back to
 * a string resource when the lookup gives null.
 */
package com.ralvivia.power.z44.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

import kotlin.io.TextStreamsKt;

final class SupportLink {

    public static final SupportLink INSTANCE = new SupportLink();

    private static final String URL_KEY_DEALER = "supportDealerUrl";
    private static final String URL_KEY_DEALER_FR = "supportDealerUrlFR";
    private static final String URL_KEY_DEALER_IT = "supportDealerUrlIT";
    private static final String URL_KEY_FAQ = "supportFAQUrl";
    private static final String URL_KEY_MAINTENANCE = "supportMaintenanceUrl";
    private static final String URL_KEY_MANUAL = "supportManualUrl";
    private static final String URL_KEY_PRIVACY_POLICY = "settingPolicyUrl";
    private static final String URL_KEY_PRIVACY_POLICY_FR = "settingPolicyUrlFR";

    /**
     * Maps a country name, then a URL key, to a URL; it is filled once in the static block and
     * only read after that.
     */
    private static final Map<String, Map<String, String>> supportLinkMap;

    static {
        // If the asset can't be opened, read or parsed, the exception is rethrown unchanged out of
        // the static block, so initialising the class fails, and with it the first use of
        // INSTANCE.
        try {
            Gson gson = new Gson();
            InputStreamReader inputReader = new InputStreamReader(HondaPowerAppKt.getApp().getAssets()
                    .open("urls/supportLink.json"));
            BufferedReader reader = new BufferedReader(inputReader, 8192);
            String json;
            try {
                json = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
                // Closes the reader while keeping the read failure as the exception that is
                // thrown; on success the reader is closed just below with no pending exception.
                kotlin.io.CloseableKt.closeFinally(reader, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(reader, null);
            supportLinkMap = gson.fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private SupportLink() {
    }

    private String getUrl(String key) {
        // Keys on the country enum's name(), so the JSON's top-level keys must match those
        // constant names exactly. A country missing from the file, or a key missing for that
        // country, gives null.
        Map<String, String> urls = supportLinkMap.get(HondaPowerAppKt.getUserProfile().getCountry().name());
        return urls != null ? urls.get(key) : null;
    }

    public final String getDealerLocator() {
        String value;
        // The saved language only matters for CA, BE and CH; every other country uses the plain
        // dealer key.
        Languages language = Languages.Companion.getEnum(PersistenceHelperKt.loadLanguage());

        switch (HondaPowerAppKt.getApp().getUserProfile().getCountry()) {
            case CA:
            case BE:
                switch (language) {
                    case FR:
                        value = getUrl(URL_KEY_DEALER_FR);
                        break;

                    default:
                        value = getUrl(URL_KEY_DEALER);
                        break;

                }
                break;

            // CH adds an Italian key. For example, CH with IT looks up supportDealerUrlIT under
            // "CH"; if that entry is missing, the result is the url_support_dealer resource rather
            // than the plain dealer key.
            case CH:
                switch (language) {
                    case FR:
                        value = getUrl(URL_KEY_DEALER_FR);
                        break;

                    case IT:
                        value = getUrl(URL_KEY_DEALER_IT);
                        break;

                    default:
                        value = getUrl(URL_KEY_DEALER);
                        break;

                }
                break;

            default:
                value = getUrl(URL_KEY_DEALER);
                break;

        }

        return value != null ? value : ResourceHelperKt.stringRes(R.string.url_support_dealer);
    }

    public final String getFaq() {
        // The same lookup is used for every country and language, and falls back to the resource
        // when the country or the key is missing.
        String value = getUrl(URL_KEY_FAQ);
        return value != null ? value : ResourceHelperKt.stringRes(R.string.url_support_faq);
    }

    public final String getMaintenanceVideo() {
        String value = getUrl(URL_KEY_MAINTENANCE);
        return value != null ? value : ResourceHelperKt.stringRes(R.string.url_support_maintenance);
    }

    public final String getOwnerManual() {
        String value = getUrl(URL_KEY_MANUAL);
        return value != null ? value : ResourceHelperKt.stringRes(R.string.url_support_manual);
    }

    public final String getPrivacyPolicy() {
        String value;
        Languages language = Languages.Companion.getEnum(PersistenceHelperKt.loadLanguage());

        // Only Canada with French gets a separate privacy URL; BE and CH fall through to the
        // default key like any other country.
        switch (HondaPowerAppKt.getApp().getUserProfile().getCountry()) {
            case CA:
                switch (language) {
                    case FR:
                        value = getUrl(URL_KEY_PRIVACY_POLICY_FR);
                        break;

                    default:
                        value = getUrl(URL_KEY_PRIVACY_POLICY);
                        break;

                }
                break;

            case BE:
            case CH:
            default:
                value = getUrl(URL_KEY_PRIVACY_POLICY);
                break;

        }

        return value != null ? value : ResourceHelperKt.stringRes(R.string.url_privacy_policy);
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
