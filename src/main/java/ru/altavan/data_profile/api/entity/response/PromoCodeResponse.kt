/*
 * Maps a promo code response from JSON into one Gson data class. Its two nested enums turn the
 * type string and the application-type strings into constants.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

data class PromoCodeResponse(
    @SerializedName("validTill")
    val validTill: Date?,

    @SerializedName("promoCode")
    val promoCode: String?,

    @SerializedName("bonus")
    val bonus: ValueMoney?,

    @SerializedName("discountPercentage")
    val discountPercentage: Int?,

    @SerializedName("numberOfTrips")
    val numberOfTrips: Int?,

    @SerializedName("maxDiscountPerTrip")
    val maxDiscountPerTrip: ValueMoney?,

    @SerializedName("maxDiscountPerPromo")
    val maxDiscountPerPromo: ValueMoney?,

    @SerializedName("type")
    val type: PromocodeType?,

    @SerializedName("succeeded")
    val succeeded: Boolean?,

    @SerializedName("promoApplicationTypes")
    val applicationTypes: List<ApplicationType>?
) {
    /**
     * Gson matches the JSON string exactly against each SerializedName value; an unrecognized
     * string becomes null rather than an error.
     */
    enum class PromocodeType {
        @SerializedName("Bonus")
        Bonus,

        @SerializedName("Discount")
        Discount
    }

    /**
     * Element type of applicationTypes, which is read from the JSON key promoApplicationTypes. An
     * unknown string in that list becomes a null element.
     */
    enum class ApplicationType {
        @SerializedName("Bike")
        Bike,

        @SerializedName("Powerbank")
        Powerbank
    }
}
