/*
 * Gson maps the JSON reply onto these nested data classes. The reply holds a list of SolteTia
 * entries, each with its cities, information items and price periods, plus error entries and a
 * success flag. Every property is nullable, so an absent key arrives as null rather than failing
 * parsing.
 */
package ru.altavan.data_daily_pass.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class AvailableDailyPassesResponse(
    @SerializedName("entries") val entries: List<SolteTia>?,
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("succeeded") val succeeded: Boolean?
) {
    data class SolteTia(
        @SerializedName("id") val id: String?,
        @SerializedName("cities") val cities: List<String>?,
        @SerializedName("information") val information: List<Information>?,
        @SerializedName("pricePeriods") val pricePeriods: List<PricePeriod>?,
        @SerializedName("subheader") val subheader: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("choosePeriodDescription") val choosePeriodDescription: String?
    ) {
        /**
         * Holds both imageUrl and image next to the text, and any of the three may be null.
         */
        data class Information(
            @SerializedName("imageUrl") val imageUrl: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("text") val text: String?
        )

        /**
         * Pairs a length in days with a ValueMoney price, so one entry can offer several periods.
         */
        data class PricePeriod(
            @SerializedName("periodDays") val periodDays: Long?,
            @SerializedName("price") val price: ValueMoney?
        )
    }

    /**
     * One key maps to a list of message strings, so a single key can carry several messages.
     */
    data class Error(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: List<String>?
    )
}
