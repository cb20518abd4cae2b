/*
 * Gson target for the reply to a buy request. It holds the solteTia id, the period end as an
 * unparsed UTC string, the chosen price period, a new receipt id, the errors and a success flag.
 */
package ru.altavan.data_daily_pass.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class SolteTiaBuyResponse(
    @SerializedName("solteTiaId") val solteTiaId: String?,
    @SerializedName("endPeriodUtc") val endPeriodUtc: String?,
    @SerializedName("solteTiaPricePeriod") val solteTiaPricePeriod: PricePeriod?,
    @SerializedName("newReceiptId") val newReceiptId: String?,
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("succeeded") val succeeded: Boolean?
) {
    data class Error(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: List<String>?
    )

    /**
     * Has the same fields as the PricePeriod nested in AvailableDailyPassesResponse but is a
     * separate type, so moving values between them needs explicit mapping.
     */
    data class PricePeriod(
        @SerializedName("periodDays") val periodDays: Long?,
        @SerializedName("price") val price: ValueMoney?
    )
}
