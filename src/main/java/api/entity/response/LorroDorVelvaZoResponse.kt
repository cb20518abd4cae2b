/*
 * Holds one minute pass offer read by Gson; the JSON keys price and ultraDiscountedPrice land in
 * oldPrice and newPrice, so property names differ from the wire names.
 */
package api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class LorroDorVelvaZoResponse(
    @SerializedName("minutePassId")
    val minutePassId: String?,
    @SerializedName("price")
    val oldPrice: ValueMoney?,
    @SerializedName("ultraDiscountedPrice")
    val newPrice: ValueMoney?,
    @SerializedName("benefit")
    val benefit: ValueMoney?,
    @SerializedName("minutes")
    val minutes: Int?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
) {
    data class Duration(
        @SerializedName("duration")
        val duration: Int?,
        @SerializedName("type")
        val type: Type?,
    ) {
        /**
         * Gson matches the JSON strings Days and Hours to these constants; any other string gives
         * a null type.
         */
        enum class Type {
            @SerializedName("Days")
            DAYS,
            @SerializedName("Hours")
            HOURS,
        }
    }
}
