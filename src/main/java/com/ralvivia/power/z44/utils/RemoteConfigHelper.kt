/*
 * Reads Firebase Remote Config as a list of languages, one message map per language, and country
 * groups for each region. fetch first installs defaults read from JSON assets, then fetches and
 * activates the config. Each getter parses the current string values with Gson on every call and
 * caches nothing.
 */
package com.ralvivia.power.z44.utils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvivia.power.z44.app
import java.io.BufferedReader
import java.io.InputStreamReader

object RemoteConfigHelper {
    private const val REMOTE_CONFIG_KEY_LANGUAGES = "languages"
    private const val REMOTE_CONFIG_KEY_COUNTRIES = "countries"
    /**
     * getMessage replaces every occurrence of this separator with "_" in the stored keys.
     */
    const val REMOTE_CONFIG_MSG_KEY_SEPARATOR = "."

    /**
     * The config instance is looked up only on first use.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    private const val JSON_FILE_LANGUAGES = "remoteconfig/languages.json"
    private const val JSON_FILE_COUNTRIES = "remoteconfig/countries.json"

    /**
     * Each default is the raw text of an asset file. A Languages value with no matching
     * messages_<code>.json asset makes open throw.
     */
    private fun setDefaultValue() {
        val remoteConfigDefaults = emptyMap<String, Any?>().toMutableMap()
        remoteConfigDefaults[REMOTE_CONFIG_KEY_COUNTRIES] = BufferedReader(InputStreamReader(app.assets.open(
            JSON_FILE_COUNTRIES
        ))).use { it.readText() }
        remoteConfigDefaults[REMOTE_CONFIG_KEY_LANGUAGES] = BufferedReader(InputStreamReader(app.assets.open(
            JSON_FILE_LANGUAGES
        ))).use { it.readText() }
        Languages.values().forEach { language ->
            remoteConfigDefaults["messages_${language.code}"] = BufferedReader(InputStreamReader(app.assets.open(
                "remoteconfig/messages_${language.code}.json"
            ))).use { it.readText() }
        }
        // The returned task is not awaited. fetchAndActivate is started right after it.
        remoteConfig.setDefaultsAsync(remoteConfigDefaults)
    }

    fun fetch(listener: OnCompleteListener<Boolean>? = null) {
        setDefaultValue()
        val task = remoteConfig.fetchAndActivate()
        // The listener receives fetchAndActivate's Boolean result.
        if (listener != null) {
            task.addOnCompleteListener(listener)
        }
    }

    fun getLanguages(): List<Languages> {
        val result = ArrayList<Languages>()
        val languages = Gson().fromJson<List<String>>(remoteConfig.getString(REMOTE_CONFIG_KEY_LANGUAGES),
            object : TypeToken<List<String>>() {}.type
        )
        // Every entry is passed through Languages.getEnum, with no filtering here.
        languages.forEach { res -> result.add(Languages.getEnum(res)) }
        return result
    }

    /**
     * The message JSON is parsed again on every call. Callers pass the key with "_" in place of
     * "."; unknown keys, and a language with no messages entry, return null.
     */
    fun getMessage(key: String): String? {
        val prefLanguage = loadLanguage()
        val messages = Gson().fromJson<Map<String, String>>(remoteConfig.getString(
            "messages_${prefLanguage}"),
            object : TypeToken<Map<String, String>>() {}.type
        )
        // Example: a remote key "a.b.c" is stored as "a_b_c". A null parse result leaves the map
        // empty.
        val formatMessages =  mutableMapOf<String, String>().apply {
            messages?.forEach { (key, value) ->
                this[key.replace(REMOTE_CONFIG_MSG_KEY_SEPARATOR, "_")] = value
            }
        }
        return formatMessages[key]
    }

    fun getRegions(): List<Region> {
        val result = ArrayList<Region>()
        val countries = ArrayList<Countries>()
        val remoteCountries = Gson().fromJson<List<String>>(remoteConfig.getString(REMOTE_CONFIG_KEY_COUNTRIES),
            object : TypeToken<List<String>?>() {}.type
        )
        // Codes that are not Countries constants are skipped rather than failing the call.
        remoteCountries.forEach { code ->
            runCatching { Countries.valueOf(code) }.getOrNull()?.let { countries.add(it) }
        }

        // Each region keeps its own country order. Example: region [A, B, C] with remote [C, A]
        // gives [A, C].
        Regions.values().forEach { region ->
            val retainedList = ArrayList<Countries>()
            val list = region.countries
            for (iso31661 in list) {
                if (countries.contains(iso31661)) {
                    retainedList.add(iso31661)
                }
            }
            // Regions that have no remaining countries are left out.
            if (retainedList.isNotEmpty()) {
                result.add(Region(region.strResId, retainedList))
            }
        }
        return result
    }
}
