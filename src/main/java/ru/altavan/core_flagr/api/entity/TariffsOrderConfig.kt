package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Order holds tariff keys as strings; both fields are non-null, so missing JSON keys fail parsing.
 */
data class TariffsOrderConfig(
    @JsonName("isEnabled") val isEnabled: Boolean,
    @JsonName("order") val order: List<String>
)
