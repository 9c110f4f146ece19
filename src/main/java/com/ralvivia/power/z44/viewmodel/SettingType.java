package com.ralvivia.power.z44.viewmodel;

/**
 * The operation a settings row starts. SelectGenerator2Fragment picks its next screen by the
 * ordinal, so the order is fixed.
 */
public enum SettingType {
    RENAME, DELETE, CHANGE_PASSWORD, SWITCH_GUEST_MODE, CHANGE_THEME, DISPLAY_UNIT, CHANGE_REGION,
    CHANGE_LANGUAGE, RESET_PASSWORD, PASSWORD_LOCK_MODE, OTHERS
}
