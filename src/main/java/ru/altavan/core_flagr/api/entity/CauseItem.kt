/*
 * Decodes one cause entry with kotlinx.serialization, mapping snake_case keys to a rating id, a
 * comment flag and four localized texts.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing transport or ratings decode as empty lists, since only these have defaults.
 */
@Serializable
data class CauseItem(
    @SerialName("rating_id") val ratingId: String,
    @SerialName("need_comment") val needComment: Boolean,
    @SerialName("text_en") val textEn: String,
    @SerialName("text_kz") val textKz: String,
    @SerialName("text_ru") val textRu: String,
    @SerialName("text_ua") val textUa: String,
    val transport: List<String> = emptyList(),
    val ratings: List<Int> = emptyList(),
)
