/*
 * Gson-mapped config with an enable flag and an ordered list of tariff strings.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TariffsOrderConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("order") val order: List<String>
)
