package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

data class TelvoFenConfig(
    @JsonName("toggles") val toggles: List<Toggle>
) {
    /**
     * Every field is nullable, so a toggle may arrive with any subset of keys; callers must handle
     * null id, key or enabled.
     */
    data class Toggle(
        @JsonName("id") val id: String?,
        @JsonName("key") val key: String?,
        @JsonName("enabled") val enabled: Boolean?,
        @JsonName("default_name") val defaultName: String?,
        @JsonName("feature_name") val featureName: String?,
        @JsonName("parameters") val parameters: Map<String, String>?
    )
}
