/*
 * Names the two theme choices, dark and light.
 */
package com.ralvivia.power.z44.utils;

public enum ThemeMode {
    DARK,
    LIGHT
}
