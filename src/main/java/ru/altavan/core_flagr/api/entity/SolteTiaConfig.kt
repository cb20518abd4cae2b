package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * [
 *   {
 *    "feature_enabled": Boolean,
 *    "promo_text": SolteTiaPromoTextConfig,
 *   },
 * ]
 * */
data class SolteTiaConfig(
    @c_2("feature_enabled")
    val featureEnabled: Boolean?,
    @c_2("promo_text")
    val promoText: SolteTiaPromoTextConfig?
) {
    /**
     * Holds one promo string per language code, and every field is non-null, so each language key
     * is expected in the payload.
     */
    data class SolteTiaPromoTextConfig(
        @c_2("text_en")
        val textEn: String,
        @c_2("text_kz")
        val textKz: String,
        @c_2("text_ru")
        val textRu: String,
        @c_2("text_ua")
        val textUa: String,
        @c_2("text_az")
        val textAz: String,
        @c_2("text_hy")
        val textHy: String,
        @c_2("text_ka")
        val textKa: String,
        @c_2("text_ky")
        val textKy: String,
        @c_2("text_sr")
        val textSr: String
    )
}
