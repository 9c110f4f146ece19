package com.ralvivia.power.z44.viewmodel;

/**
 * The operation a settings row starts.
 */
public enum SettingType {
    OTHERS, RENAME, DELETE, CHANGE_PASSWORD, SWITCH_GUEST_MODE, RESET_PASSWORD, PASSWORD_LOCK_MODE,
    CHANGE_THEME, DISPLAY_UNIT, CHANGE_REGION, CHANGE_LANGUAGE
}
