/*
 * Gson response with a single nullable confirmationUrl; an absent key gives null.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName

data class BonusesPurchaseApsResponse(
    @SerializedName("confirmationUrl")
    val confirmationUrl: String?
)
