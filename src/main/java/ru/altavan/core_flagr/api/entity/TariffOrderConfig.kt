/*
 * Two nullable tariff order flags, and either is null when its key is absent from the JSON.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TariffOrderConfig(
    @SerializedName("isFakeWithMinutesOn")
    val isFakeWithMinutesOn: Boolean?,
    @SerializedName("isFakeOnFirstPlace")
    val isFakeOnFirstPlace: Boolean?
)
