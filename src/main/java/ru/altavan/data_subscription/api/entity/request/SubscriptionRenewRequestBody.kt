/*
 * Renew request body naming the subscription under the JSON key id.
 */
package ru.altavan.data_subscription.api.entity.request

import com.google.gson.annotations.SerializedName

data class SubscriptionRenewRequestBody(
    @SerializedName("id")
    val id: String?
)
