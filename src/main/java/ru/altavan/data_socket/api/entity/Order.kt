package ru.altavan.data_socket.api.entity

import java.util.Date

/**
 * Socket payload for one order. Only id has a default, so an order with no id gets an empty string
 * rather than null, and callers cannot tell a missing id from an empty one. Every other field has
 * no default and may be null when the key is absent. vehicleIdentifier and startLocation each take
 * either their bike-named key or its transport-named alternate. Withdrawn and enrolled amounts
 * come both as plain Double fields and as ValueMoney fields, and nothing here keeps the two
 * consistent.
 */
data class Order(
        @jg.c_2("id")
        val id: String = "",
        @jg.c_2("accountId")
        val accountId: String?,
        @jg.c_2("accountPhoneNumber ")
        val accountPhoneNumber: String?,
        @jg.c_2(value = "bikeIdentifier", alternate = ["transportIdentifier "])
        val vehicleIdentifier: String?,
        @jg.c_2("startDateTimeUtc")
        val startDateTimeUtc: Date?,
        @jg.c_2("endDateTimeUtc")
        val endDateTimeUtc: Date?,
        @jg.c_2(value = "startBikeLocation", alternate = ["startTransportLocation"])
        val startLocation: MapCoordinatesModel?,
        @jg.c_2("track")
        val track: List<MapCoordinatesModel>?,
        @jg.c_2("statistics")
        val statistics: StatisticsResponse?,
        @jg.c_2("bonusWithdrawn")
        val bonusWithdrawn: Double?,
        @jg.c_2("personalWithdrawn")
        val personalWithdrawn: Double?,
        @jg.c_2("bonusEnrolled")
        val bonusEnrolled: Double?,


        @jg.c_2("customerLocation")
        val customerLocation: MapCoordinatesModel?,
        @jg.c_2("endTransportLocation")
        val endTransportLocation: MapCoordinatesModel?,
        @jg.c_2("customerAddress")
        val customerAddress: String?,
        @jg.c_2("totalPaymentHolidaySeconds")
        val totalPaymentHolidaySeconds: Int?,

        @jg.c_2("insideEndZones")
        val insideEndZones: List<String>?,

        @jg.c_2("absoluteStartDateTimeUtc")
        val absoluteStartDateTimeUtc: AbsoluteDateTime?,

        @jg.c_2("personalWithdrawnMoney")
        val personalWithdrawnMoney: ValueMoney?,

        @jg.c_2("personalForgiveMoney")
        val personalForgiveMoney: ValueMoney?,

        @jg.c_2("bonusWithdrawnMoney")
        val bonusWithdrawnMoney: ValueMoney?,

        @jg.c_2("bonusEnrolledMoney")
        val bonusEnrolledMoney: ValueMoney?,

        @jg.c_2("summaryWithdrawn")
        val summaryWithdrawn: ValueMoney?,

        @jg.c_2("insurance")
        val insurance: ValueMoney?,

        @jg.c_2("withInsurance")
        val withInsurance: Boolean?,

        @jg.c_2("insuranceNum")
        val insuranceNum: String?,

        @jg.c_2("vendorId")
        val vendorId: String?,
)
