/*
 * Holds one order record mapped from JSON by Gson, with one nullable property per key, so any key
 * absent from the payload leaves its property null. Each property is filled by the key named in
 * its SerializedName, not by the Kotlin property name. Amounts come in two forms: plain Double
 * fields and ValueMoney fields.
 */
package ru.altavan.data_socket.api.entity

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Two properties accept two JSON keys each: vehicleIdentifier reads "bikeIdentifier" or
 * "transportIdentifier", and startLocation reads "startBikeLocation" or "startTransportLocation".
 * When serialized, they are written under the first name only. If a payload carries both keys,
 * Gson keeps the value of whichever appears last. The end location has only the single key
 * "endTransportLocation", with no bike-named alternate.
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
)
