/*
 * Gson-mapped config carrying a list of toggles, each with an optional key, enabled state, names
 * and string parameters.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TelvoFenConfig(
    @SerializedName("toggles") val toggles: List<Toggle>
) {
    /**
     * Every field is nullable, so any entry may lack id, key, enabled or parameters.
     */
    data class Toggle(
        @SerializedName("id") val id: String?,
        @SerializedName("key") val key: String?,
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("default_name") val defaultName: String?,
        @SerializedName("feature_name") val featureName: String?,
        @SerializedName("parameters") val parameters: Map<String, String>?
    )
}
