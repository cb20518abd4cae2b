/*
 * Gson model of a reply with a transport id, its location state, its rate, the hourly minutes left
 * and a bleProcessing flag; every field is nullable, so missing keys become null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class RentFinishAllowResponse(
    @SerializedName("transportId")
    val transportId: String?,

    @SerializedName("locationState")
    val locationState: String?,

    @SerializedName("rate")
    val rate: Rate?,

    @SerializedName("hourlyMinutesLeft")
    val hourlyMinutesLeft: Long?,

    @SerializedName("bleProcessing")
    val bleProcessing: Boolean?,
) {
    /**
     * A rate may list several items, each with its own repeat and active flags.
     */
    data class Rate(
        @SerializedName("id")
        val id: String?,

        @SerializedName("isFixed")
        val isFixed: Boolean?,

        @SerializedName("items")
        val items: List<Item>?,

        @SerializedName("rateType")
        val rateType: String?,
    ) {

        data class Item(
            @SerializedName("isRepeat")
            val isRepeat: Boolean?,

            @SerializedName("isActive")
            val isActive: Boolean?,
        )
    }
}
