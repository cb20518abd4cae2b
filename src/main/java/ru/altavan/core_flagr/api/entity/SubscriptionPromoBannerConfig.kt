/*
 * Gson maps promo banner settings (show count, subscription type and season), each null if its key
 * is absent.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class SubscriptionPromoBannerConfig(
    @SerializedName("amount_shows") val amountShows: Int?,
    @SerializedName("subscription") val subscriptionType: String?,
    @SerializedName("season") val season: String?
)
