/*
 * Gson-mapped model of one feature config: a nullable on/off flag plus nullable promo text that
 * nests one string per language, each read from a "text_" JSON key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * [
 *   {
 *    "feature_enabled": Boolean,
 *    "promo_text": SolteTiaPromoTextConfig,
 *   },
 * ]
 * */
data class SolteTiaConfig(
    @SerializedName("feature_enabled")
    val featureEnabled: Boolean?,
    @SerializedName("promo_text")
    val promoText: SolteTiaPromoTextConfig?
) {
    /**
     * Holds one promo string per language suffix. The parent's promoText field is nullable, so
     * callers must handle this whole block being absent before they pick a language.
     */
    data class SolteTiaPromoTextConfig(
        @SerializedName("text_en")
        val textEn: String,
        @SerializedName("text_kz")
        val textKz: String,
        @SerializedName("text_ru")
        val textRu: String,
        @SerializedName("text_ua")
        val textUa: String,
        @SerializedName("text_az")
        val textAz: String,
        @SerializedName("text_hy")
        val textHy: String,
        @SerializedName("text_ka")
        val textKa: String,
        @SerializedName("text_ky")
        val textKy: String,
        @SerializedName("text_sr")
        val textSr: String
    )
}
