/*
 * A feature toggle record with string parameters, plus Gson helpers that turn a JSON array into a
 * list of toggles and back again.
 */
package ru.altavan.core_datastore.api.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class TestToggle(
    val id: String,
    val key: String,
    val enabled: Boolean,
    val defaultName: String,
    val featureName: String,
    val parameters: Map<String, String>
) {
    companion object {
        fun fromJson(json: String): List<TestToggle> {
            return runCatching {
                // Any parse failure, including a null result rejected by !!, is swallowed and
                // yields an empty list instead of an exception.
                Gson().fromJson<List<TestToggle>>(json, object : TypeToken<List<TestToggle>>() {}.type)!!
            }.getOrElse {
                emptyList()
            }
        }

        fun toJson(list: List<TestToggle>): String {
            return Gson().toJson(list)

        }
    }
}
