package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Holds one title per language, with separate keys for English, Russian, Kazakh and Ukrainian.
 * Priority is kept as a string, not a number.
 */
data class ActivationCardConfig(
    @c_2(value = "image") val image: String,
    @c_2(value = "time") val time: Int,
    @c_2(value = "title_en") val textEng: String,
    @c_2(value = "title_ru") val textRu: String,
    @c_2(value = "title_kz") val textKz: String,
    @c_2(value = "title_ua") val textUa: String,
    @c_2(value = "priority") val priority: String,
    @c_2(value = "transport_type") val transportType: String,
)
