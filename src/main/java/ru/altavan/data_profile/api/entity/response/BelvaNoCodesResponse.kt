package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Errors and succeeded sit beside entries, so a failed response still parses into this type
 * instead of throwing.
 */
data class BelvaNoCodesResponse(
    @JsonName("isAvailable")
    val isAvailable: Boolean?,
    @JsonName("entries")
    val entries: List<BelvaNoCodes>?,
    @JsonName("errors")
    val errors: List<Error>?,
    @JsonName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * Money limits use ValueMoney, while discountPercentage, numberOfTrips and unusedTrips are
     * plain Int counts.
     */
    data class BelvaNoCodes(
        @JsonName("id")
        val id: String?,
        @JsonName("promoCode")
        val promoCode: String?,
        @JsonName("discountPercentage")
        val discountPercentage: Int?,
        @JsonName("numberOfTrips")
        val numberOfTrips: Int?,
        @JsonName("maxDiscountPerTrip")
        val maxDiscountPerTrip: ValueMoney?,
        @JsonName("maxDiscountPerPromo")
        val maxDiscountPerPromo: ValueMoney?,
        @JsonName("unusedAmount")
        val unusedAmount: ValueMoney?,
        @JsonName("unusedTrips")
        val unusedTrips: Int?,
        @JsonName("validTill")
        val validTill: Date?,
        @JsonName("inUse")
        val inUse: Boolean?,
        @JsonName("isAboutToBurn")
        val isAboutToBurn: Boolean?,
        @JsonName("promoApplicationTypes")
        val applicationTypes: List<ApplicationType>?
    ) {
        /**
         * The JsonName values must match the server strings exactly; an unlisted type cannot map
         * to either constant.
         */
        enum class ApplicationType {
            @JsonName("Bike")
            Bike,
            @JsonName("Powerbank")
            Powerbank
        }
    }

    /**
     * One key maps to a list of messages, so a single key can carry several errors.
     */
    data class Error(
        @JsonName("key")
        val key: String?,
        @JsonName("value")
        val value: List<String>?
    )
}
