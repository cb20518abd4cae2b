/*
 * Models the JSON reply listing available tariff packages, read by Gson through the
 * @SerializedName keys. The top level carries the packages, the errors and a success flag. Each
 * package nests a Duration whose Period enum gives its unit. Every property is nullable, so a key
 * missing from the JSON leaves that property null.
 */
package api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class LorroDorAvailableResponse(
    @SerializedName("entries") val entries: List<TariffPackages>?,
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("succeeded") val succeeded: Boolean?,
) {
    /**
     * One key may carry several messages in value.
     */
    data class Error(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: List<String>?
    )

    data class TariffPackages(
        @SerializedName("minutePassId") val minutePassId: String?,
        @SerializedName("discountPrice") val discountPrice: ValueMoney?,
        @SerializedName("price") val price: ValueMoney?,
        @SerializedName("benefit") val benefit: ValueMoney?,
        @SerializedName("minutes") val minutes: Int?,
        @SerializedName("pricePerMinute") val pricePerMinute: ValueMoney?,
        @SerializedName("discountPricePerMinute") val discountPricePerMinute: ValueMoney?,
        @SerializedName("duration") val duration: Duration?,
        @SerializedName("citiesIds") val citiesIds: List<String>?,
        @SerializedName("discount") val discount: Int?,
        @SerializedName("isDiscountIncluded") val isDiscountIncluded: Boolean?,
        @SerializedName("isUltraDiscountIncluded") val isUltraDiscountIncluded: Boolean?,
    ) {
        /**
         * Pairs a count with a Period, and type may be absent.
         */
        data class Duration(
            @SerializedName("duration") val duration: Int?,
            @SerializedName("type") val type: Period? = null
        ) {
            enum class Period {
                /**
                 * Gson matches the JSON strings "Days" and "Hours" rather than the constant names.
                 */
                @SerializedName("Days")
                DAYS,

                @SerializedName("Hours")
                HOURS
            }
        }
    }
}
