/*
 * Holds one message's type, button option and codes as read from a JSON asset, and looks up its
 * title, content and detail texts. load builds a map from key to profile with Gson. Each lookup
 * builds a key with StringUtils.joinWithUnderscore, asks RemoteConfigHelper first and falls back
 * to a string resource. Detail text can depend on the engine unit and can name another key through
 * an @key marker.
 */
package com.ralvivia.power.z44.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.engine.PowerProfile
import com.ralvivia.power.z44.utils.RemoteConfigHelper
import com.ralvivia.power.z44.utils.stringId
import com.ralvivia.power.z44.utils.stringRes
import util.StringUtils
import java.io.InputStreamReader
import java.util.Locale

class MessageProfile {
    companion object {
        const val MSG_CODE_ENGINE_STARTED: String = "C-30"
        const val MSG_CODE_ENGINE_STOPPED: String = "C-31"
        const val MSG_CODE_BLE_DISCONNECTED: String = "C-32"
        const val MSG_CODE_ENGINE_RUNNING: String = "C-33"

        fun load(filename: String): Map<String, MessageProfile> {
            // use closes the reader even when parsing fails; an enum name that doesn't match makes
            // valueOf throw, and load fails with it.
            InputStreamReader(app.assets.open(filename)).use { reader ->
                // 名前を大文字に揃えてから列挙型に変換する
                val gson = GsonBuilder()
                    .registerTypeAdapter(ErrorType::class.java, JsonDeserializer<ErrorType> { element, _, _ ->
                        ErrorType.valueOf(element.asString.uppercase(Locale.ROOT))
                    })
                    .registerTypeAdapter(OptionType::class.java, JsonDeserializer<OptionType> { element, _, _ ->
                        OptionType.valueOf(element.asString.uppercase(Locale.ROOT))
                    }).create()
                // The anonymous TypeToken subclass keeps the generic Map type at runtime so Gson
                // builds MessageProfile values.
                val type = object : TypeToken<Map<String, MessageProfile>>() {}.type
                return gson.fromJson<Map<String, MessageProfile>>(reader, type)
            }
        }
    }

    enum class ErrorType {
        ALERT, WARNING, ERROR, FAULT, UNKNOWN
    }

    enum class OptionType {
        CLOSE, DISMISS, DETAIL
    }

    class MessageCodes {
        lateinit var internal: String
        var notice: String? = null
    }

    /**
     * Gson fills these lateinit fields, and reading one that the JSON left out throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorType: ErrorType
    lateinit var optionType: OptionType
    @SerializedName(value = "messageCode")
    lateinit var messageCodes: MessageCodes
    var remarks: String? = null
    private fun getMessageInternal(code: String, section: String, profile: PowerProfile, key: String? = null): String {
        if (section == "detail") {
            // With no explicit key, the detail key also carries the engine unit: ALERT, code C-30
            // and unit EU22 give the parts messages, alert, C-30, detail, eu22.
            val fallbackKey = key ?: StringUtils.joinWithUnderscore(
                "messages",
                errorType.toString().lowercase(Locale.ROOT),
                code,
                "detail",
                profile.engineUnitName.lowercase(Locale.ROOT)
            )
            // コードのキーが存在していたら文字を返す
            val message = RemoteConfigHelper.getMessage(fallbackKey)
            if (message == null) {
                // コードのキーとIDが存在していたら文字リソースを返す
                val id = fallbackKey.stringId()
                // A positive id means a string resource with that key exists; otherwise the detail
                // falls back to the content text.
                return if (id > 0) id.stringRes() else getMessageInternal(code, "content", profile)
            }
            return message
        }
        val resourceKey = StringUtils.joinWithUnderscore(
            "messages",
            errorType.toString().lowercase(Locale.ROOT),
            code,
            section
        )
        // Title and content lookups end here, and remote text overrides the resource.
        return RemoteConfigHelper.getMessage(resourceKey) ?: resourceKey.stringRes()
    }

    fun getCarbonResetGuide(powerProfile: PowerProfile): String {
        val resourceKey = powerProfile.carbonResetGuideResourceKey
        // The guide uses the same order: remote text first, then the resource of that key.
        return RemoteConfigHelper.getMessage(resourceKey) ?: resourceKey.stringRes()
    }

    fun getMessageContent(code: String, profile: PowerProfile): String {
        return getMessageInternal(code, "content", profile)
    }

    fun getMessageDetail(code: String, profile: PowerProfile): String {
        var message = getMessageInternal(code, "detail", profile)
        if (!message.contains("@key"))
            return message
        // Only the text before the first slash is kept, with dots turned to underscores:
        // foo.bar@key/extra becomes foo_bar@key, used as an explicit key.
        message = message.split("/").first().replace(".", "_")
        // This second lookup leaves out the engine unit part and still falls back to content text.
        return getMessageInternal(code, "detail", profile, message)
    }

    fun getMessageTitle(code: String, profile: PowerProfile): String {
        return getMessageInternal(code, "title", profile)
    }
}
