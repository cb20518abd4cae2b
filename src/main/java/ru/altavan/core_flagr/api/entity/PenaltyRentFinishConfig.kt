/*
 * Gson model of a fine and its currency; the JSON key out_of_zone_fine fills penalty.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PenaltyRentFinishConfig(
    @SerializedName("out_of_zone_fine")
    val penalty: Int?,
    @SerializedName("currency")
    val currency: String?
)
