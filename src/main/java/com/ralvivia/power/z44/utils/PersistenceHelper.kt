/*
 * Stores small values as JSON strings in the app's private SharedPreferences file and reads them
 * back with Gson, with language and country settings built on top.
 */
package com.ralvivia.power.z44.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.userProfile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.Locale

/**
 * Returns null when the key is absent; the two overloads differ only in taking a Class or a
 * generic Type.
 */
internal fun <T> loadLightData(key: String, clazz: Class<T>): T? {
    return defaultSharedPreferences().getString(key, null)?.let {
        Gson().fromJson(it, clazz)
    }
}

internal fun <T> loadLightData(key: String, type: Type): T? {
    return defaultSharedPreferences().getString(key, null)?.let {
        System.out.println(it)
        return@let Gson().fromJson<T>(it, type)
    }
}

/**
 * apply() writes asynchronously, so the call returns before the value is on disk.
 */
internal fun saveLightData(key: String, data: Any) {
    val gson = Gson()
    with(defaultSharedPreferences().edit()) {
        putString(key, gson.toJson(data))
        apply()
    }
}

internal fun saveLanguage(languageCode: String) {
    with(defaultSharedPreferences().edit()) {
        putString("LANGUAGE", languageCode)
        apply()
    }
    // After storing, loadImages runs in a GlobalScope coroutine tied to no lifecycle.
    GlobalScope.launch {
        loadImages()
    }
}

internal fun loadLanguage(): String {
    // Falls back to the device locale's language when nothing is stored.
    return loadLightData("LANGUAGE", String::class.java)
                ?: Locale.getDefault().language
}

/**
 * Stores the enum constant's name under REGION and also updates the in-memory userProfile.
 */
internal fun saveCountry(country: Countries) {

    with(defaultSharedPreferences().edit()) {
        putString("REGION", country.name)
        apply()
    }

    userProfile.country = country
}

internal fun defaultSharedPreferences(): SharedPreferences = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)!!
