/*
 * Holds string keys and an asset path. The MSG_KEY_* values are the pieces of message lookup keys:
 * MaintenanceProfile, for example, uses the prefix together with a title or content section. The
 * TERMS_KEY_* values name terms entries.
 */
package com.ralvivia.power.z44.config;

public final class ConstantsKt {
    public static final String ASSET_FILE_SUPPORT_LINK_JSON = "urls/supportLink.json";
    public static final String MSG_KEY_PREFIX = "messages";
    public static final String MSG_KEY_SEC_CONTENT = "content";
    public static final String MSG_KEY_SEC_DETAIL = "detail";
    public static final String MSG_KEY_SEC_TITLE = "title";
    public static final String MSG_KEY_SEPARATOR = "_";
    public static final String TERMS_KEY_EXTRACT_A = "extract_a";
    public static final String TERMS_KEY_LICENCE_AGREEMENT = "mobile_application_end_user_license_agreement";
    public static final String TERMS_KEY_LICENCE_TITLE = "mobile_application_end_user_license_agreement_title";
    public static final String TERMS_KEY_SERVICE_CONTENT = "terms_of_service";
    public static final String TERMS_KEY_SERVICE_TITLE = "terms_of_service_title";
}
