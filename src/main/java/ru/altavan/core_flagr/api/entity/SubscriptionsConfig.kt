/*
 * Gson maps a nullable feature switch plus optional promo text, and the nested class holds one
 * nullable string per language key, so either level can be absent and readers must handle null.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class SubscriptionsConfig(
    @SerializedName("feature_enabled")
    val featureEnabled: Boolean?,
    @SerializedName("promo_text")
    val promoText: SubscriptionsPromoTextConfig?
) {
    /**
     * Nine language variants, each keyed text_ plus a code, and any key missing from the JSON
     * leaves its field null.
     */
    data class SubscriptionsPromoTextConfig(
        @SerializedName("text_en")
        val textEn: String?,
        @SerializedName("text_kz")
        val textKz: String?,
        @SerializedName("text_ru")
        val textRu: String?,
        @SerializedName("text_ua")
        val textUa: String?,
        @SerializedName("text_az")
        val textAz: String?,
        @SerializedName("text_hy")
        val textHy: String?,
        @SerializedName("text_ka")
        val textKa: String?,
        @SerializedName("text_ky")
        val textKy: String?,
        @SerializedName("text_sr")
        val textSr: String?
    )
}
