/*
 * Models a Gson-parsed response that carries promo code entries together with an availability
 * flag, a success flag and a list of errors. Each entry holds discount limits as ValueMoney,
 * unused amounts and trips, an expiry Date, state flags and the application types it covers. All
 * fields are nullable, so any absent key leaves null.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

data class BelvaNoCodesResponse(
    @SerializedName("isAvailable")
    val isAvailable: Boolean?,
    @SerializedName("entries")
    val entries: List<BelvaNoCodes>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * Limits exist both per trip and per whole promo as separate ValueMoney fields, and nothing
     * here ties either of them to unusedAmount.
     */
    data class BelvaNoCodes(
        @SerializedName("id")
        val id: String?,
        @SerializedName("promoCode")
        val promoCode: String?,
        @SerializedName("discountPercentage")
        val discountPercentage: Int?,
        @SerializedName("numberOfTrips")
        val numberOfTrips: Int?,
        @SerializedName("maxDiscountPerTrip")
        val maxDiscountPerTrip: ValueMoney?,
        @SerializedName("maxDiscountPerPromo")
        val maxDiscountPerPromo: ValueMoney?,
        @SerializedName("unusedAmount")
        val unusedAmount: ValueMoney?,
        @SerializedName("unusedTrips")
        val unusedTrips: Int?,
        @SerializedName("validTill")
        val validTill: Date?,
        @SerializedName("inUse")
        val inUse: Boolean?,
        @SerializedName("isAboutToBurn")
        val isAboutToBurn: Boolean?,
        @SerializedName("promoApplicationTypes")
        val applicationTypes: List<ApplicationType>?
    ) {
        /**
         * The SerializedName values must match the server strings exactly; an unlisted type cannot map
         * to either constant.
         */
        enum class ApplicationType {
            @SerializedName("Bike")
            Bike,
            @SerializedName("Powerbank")
            Powerbank
        }
    }

    /**
     * One key maps to a list of message strings, so a single key can report several messages.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
