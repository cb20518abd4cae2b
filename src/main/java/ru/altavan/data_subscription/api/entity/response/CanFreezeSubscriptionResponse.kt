/*
 * Response with one nullable canFreeze flag, which stays null when the JSON omits it.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName

data class CanFreezeSubscriptionResponse(
    @SerializedName("canFreeze")
    val canFreeze: Boolean?
)
