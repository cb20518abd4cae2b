/*
 * Maps a JSON response listing SolteTia entries, with their end time, cities, information blocks
 * and price periods, alongside key-based errors and a success flag. Its only logic is
 * isSolteTiaActive, which compares an entry's end time with the device clock.
 */
package ru.altavan.data_daily_pass.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

/**
 * Every field is nullable because Gson leaves absent keys as null, so callers must null-check
 * entries, errors and succeeded.
 */
data class MyDailyPassesResponse(
    @SerializedName("entries")
    val entries: List<SolteTia>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    data class SolteTia(
        @SerializedName("solteTiaId")
        val solteTiaId: String?,
        @SerializedName("endPeriodUtc")
        val endPeriodUtc: Date?,
        @SerializedName("cities")
        val cities: List<String?>?,
        @SerializedName("information")
        val information: List<Information?>?,
        @SerializedName("pricePeriods")
        val pricePeriods: List<PricePeriod?>?,
        @SerializedName("subheader")
        val subheader: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("choosePeriodDescription")
        val choosePeriodDescription: String?
    ) {
        val isSolteTiaActive: Boolean
            get() {
                // A null endPeriodUtc yields false. Example: with an end time of 1000 ms, a clock
                // reading of 1000 gives true and 1001 gives false.
                return endPeriodUtc?.let {
                    System.currentTimeMillis() <= endPeriodUtc.time
                } ?: false
            }

        data class Information(
            @SerializedName("imageUrl")
            val imageUrl: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            val text: String?
        )

        /**
         * Each period pairs a day count with its price. Either can be null.
         */
        data class PricePeriod(
            @SerializedName("periodDays")
            val periodDays: Long?,
            @SerializedName("price")
            val price: ValueMoney?
        )
    }

    /**
     * One key maps to a list of message strings.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
