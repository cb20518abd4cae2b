/*
 * Promo subscriptions response: entry list, error list and succeeded flag, all nullable, so
 * callers must handle a missing list as well as an empty one.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName

data class PromoSubscriptionsResponse(
    @SerializedName("entries")
    val entries: List<PromoSubscription>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    data class PromoSubscription(
        @SerializedName("promoEndOrderText")
        val promoEndOrderText: String?,
        @SerializedName("promoText")
        val promoText: String?,
        @SerializedName("subscriptionType")
        val subscriptionType: SubscriptionType?,
        @SerializedName("customerSubscriptionId")
        val userSubscriptionId: String?,
        @SerializedName("webViewLink")
        val webViewLink: String?,
        @SerializedName("isExternalSubscription")
        val isExternalSubscription: Boolean?
    )

    /**
     * Each error pairs a key with its list of message strings; within this class, Error means this
     * type, not kotlin.Error.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
