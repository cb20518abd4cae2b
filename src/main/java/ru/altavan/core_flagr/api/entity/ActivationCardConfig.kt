/*
 * Holds an activation card read from JSON, with its title in four languages.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ActivationCardConfig(
    @SerializedName(value = "image") val image: String,
    @SerializedName(value = "time") val time: Int,
    @SerializedName(value = "title_en") val textEng: String,
    @SerializedName(value = "title_ru") val textRu: String,
    @SerializedName(value = "title_kz") val textKz: String,
    @SerializedName(value = "title_ua") val textUa: String,
    @SerializedName(value = "priority") val priority: String,
    @SerializedName(value = "transport_type") val transportType: String,
)
