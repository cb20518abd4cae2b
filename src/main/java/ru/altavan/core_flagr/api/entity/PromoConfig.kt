/*
 * Holds promo settings that Gson parses from snake_case JSON keys, such as amount_shows into
 * amountShows. Every field is nullable, so each one can be null when its key is absent.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PromoConfig(
    @SerializedName("main_promo") val mainPromo: String?,
    @SerializedName("secondary_promo") val secondaryPromo: String?,
    @SerializedName("show_paid") val showPaid: Boolean?,
    @SerializedName("show_promotext") val showPromoText: Boolean?,
    @SerializedName("active_days") val activeDays: Int?,
    @SerializedName("amount_shows") val amountShows: Int?,
)
