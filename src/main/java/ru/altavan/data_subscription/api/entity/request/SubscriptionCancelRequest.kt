/*
 * Cancel request body naming the subscription by id under the JSON key id.
 */
package ru.altavan.data_subscription.api.entity.request

import com.google.gson.annotations.SerializedName

data class SubscriptionCancelRequest(
    @SerializedName("id")
    val id: String?
)
