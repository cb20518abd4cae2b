/*
 * Wraps the rate returned for a rental cost query; rate is null when the key is absent.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class RentCostResponse(
    @SerializedName("rate")
    val rate: RatesResponse?
)
