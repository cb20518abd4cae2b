/*
 * Holds the purchase request body; Gson writes each property under its capitalized JSON key.
 */
package api.entity.request

import com.google.gson.annotations.SerializedName

/**
 * Only minutePassId and cardId lack defaults.
 */
data class BuyLorroDorRequest(
    @SerializedName("MinutePassId") val minutePassId: String?,
    @SerializedName("CardId") val cardId: String?,
    @SerializedName("OrderId") val orderId: String? = null,
    @SerializedName("CityId") val cityId: String? = null,
    @SerializedName("VendorId") val vendorId: String? = null,
)
