/*
 * Keys for the two stored preferences, region and language.
 */
package com.ralvivia.power.z44.utils;

public enum PreferenceKeys {
   REGION,
   LANGUAGE
}
