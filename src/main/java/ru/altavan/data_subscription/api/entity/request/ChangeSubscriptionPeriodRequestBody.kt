/*
 * Request body carrying a subscription id and a period string, written by Gson under the annotated
 * JSON keys.
 */
package ru.altavan.data_subscription.api.entity.request

import com.google.gson.annotations.SerializedName

data class ChangeSubscriptionPeriodRequestBody(
    @SerializedName("subscriptionId")
    val subscriptionId: String?,
    @SerializedName("period")
    val period: String?
)
