package ru.telvolin.analytics.sdk.publicapi.remoteconfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * Обертка для получения данных из Remote Config
 */
class MARemoteConfigData(
    val data: Map<String, Any>
) {

    /**
     * Получить значение из data по ключу key в виде Boolean (strict bool, без трансформации) или null
     */
    fun booleanValue(key: String): Boolean? = data[key]?.toString()?.toBooleanStrictOrNull()

    /**
     * Получить значение из data по ключу key в виде Long или null
     */
    fun longValue(key: String): Long? = data[key]?.toString()?.toLongOrNull()

    /**
     * Получить значение из data по ключу key в виде String или null
     */
    fun stringValue(key: String): String? = data[key]?.toString()

    /**
     * Получить значение из data по ключу key в виде JSONObject или null
     */
    fun jsonObject(key: String): JSONObject? = runCatching {
        // Any value is converted through toString, so a stored JSONObject or a JSON string both
        // parse; a malformed string throws, and runCatching turns that into null.
        data[key]?.toString()?.let { value ->
            JSONObject(value)
        }
    }.getOrNull()

    /**
     * Получить значение из data по ключу key в виде JSONArray или null
     */
    fun jsonArray(key: String): JSONArray? = runCatching {
        // A missing key gives null without parsing; a value that is not a JSON array text fails in
        // JSONArray and is reported as null, not thrown.
        val value = data[key]?.toString()
        value?.let {
            JSONArray(value)
        }
    }.getOrNull()
}
