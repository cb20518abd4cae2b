/*
 * Holds one order as read from JSON by Gson, with each @SerializedName annotation binding a
 * property to its JSON key. Most fields are nullable, so a key missing from the payload leaves its
 * property null. Money appears twice, as plain Double fields and as ValueMoney fields, and each
 * reads its own key. The nested enum turns the transportType string into a fixed set of values.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

/**
 * Two properties accept either of two JSON keys through `alternate`, so vehicleIdentifier and
 * startLocation are filled whether the payload uses the bike names or the transport names.
 */
data class Order(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("accountId")
    val accountId: String?,
    @SerializedName("accountPhoneNumber")
    val accountPhoneNumber: String?,
    @SerializedName(value = "bikeIdentifier", alternate = ["transportIdentifier"])
    val vehicleIdentifier: String?,
    @SerializedName("startDateTimeUtc")
    val startDateTimeUtc: Date?,
    @SerializedName("endDateTimeUtc")
    val endDateTimeUtc: Date?,
    @SerializedName(value = "startBikeLocation", alternate = ["startTransportLocation"])
    val startLocation: MapCoordinatesModel?,
    @SerializedName("track")
    val track: List<MapCoordinatesModel>?,

    @SerializedName("statistics")
    val statistics: StatisticsResponse?,
    @SerializedName("bonusWithdrawn")
    val bonusWithdrawn: Double?,
    @SerializedName("personalWithdrawn")
    val personalWithdrawn: Double?,
    @SerializedName("bonusEnrolled")
    val bonusEnrolled: Double?,
    @SerializedName("customerLocation")
    val customerLocation: MapCoordinatesModel?,
    @SerializedName("endTransportLocation")
    val endTransportLocation: MapCoordinatesModel?,
    @SerializedName("customerAddress")
    val customerAddress: String?,
    @SerializedName("totalPaymentHolidaySeconds")
    val totalPaymentHolidaySeconds: Int?,
    @SerializedName("insideEndZones")
    val insideEndZones: List<String>?,
    @SerializedName("absoluteStartDateTimeUtc")
    val absoluteStartDateTimeUtc: AbsoluteDateTime?,
    @SerializedName("personalWithdrawnMoney")
    val personalWithdrawnMoney: ValueMoney?,
    @SerializedName("personalForgiveMoney")
    val personalForgiveMoney: ValueMoney?,
    @SerializedName("bonusWithdrawnMoney")
    val bonusWithdrawnMoney: ValueMoney?,
    @SerializedName("bonusEnrolledMoney")
    val bonusEnrolledMoney: ValueMoney?,

    @SerializedName("summaryWithdrawn")
    val summaryWithdrawn: ValueMoney?,
    @SerializedName("insurance")
    val insurance: ValueMoney?,

    @SerializedName("withInsurance")
    val withInsurance: Boolean?,
    @SerializedName("insuranceNum")
    val insuranceNum: String?,
    @SerializedName("vendorId")
    val vendorId: String?,
    @SerializedName("transportType")
    val transportType: TransportType? = null,
) {

    // Gson matches the JSON string to these constants by their SerializedName values, which equal
    // the constant names. A string that matches none of them leaves transportType null rather than
    // Unknown.
    enum class TransportType {
        /**
         * Unknown is chosen only when the payload sends the literal string "Unknown".
         */
        @SerializedName("Unknown")
        Unknown,

        @SerializedName("Bike")
        Bike,

        @SerializedName("Scooter")
        Scooter,

        @SerializedName("EBike")
        EBike,

        @SerializedName("Powerbank")
        Powerbank
    }
}
