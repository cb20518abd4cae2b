/*
 * Carries one activity record read from a JSON response, with each constructor property bound by
 * Gson's @SerializedName to a JSON key, and nested objects such as statistics, charge, order,
 * geofence zone and minute-pass infos read into their own types. The class has no logic or shared
 * state. It is an immutable data class with value equality and copy(), and code that reads it must
 * check each field for null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

data class ActivityResponse(
        @SerializedName("activityId")
        val activityId: String?,
        @SerializedName("status")
        val status: ActivityStatus? = null,
        @SerializedName("bookingsLeft")
        val bookingsLeft: Int?,
        @SerializedName("allowableBookingTimeMinutes")
        val allowableBookingTimeMinutes: Int?,
        @SerializedName(value = "transportIdentifier", alternate = ["bikeIdentifier"])
        val vehicleIdentifier: String?,
        @SerializedName("bookingsTime")
        val bookingsTime: Date?,
        @SerializedName("orderingStartDateTime")
        val orderingStartDateTime: Date?,
        @SerializedName("absoluteOrderingStartDateTime")
        val absoluteOrderingStartDateTime: AbsoluteDateTime?,
        @SerializedName("statistics")
        val statistics: StatisticsResponse?,
        @SerializedName("waitingNotConfirmed")
        val waitingNotConfirmed: Boolean?,
        @SerializedName("waitingNotConfirmedFrom")
        val waitingNotConfirmedFrom: Date?,
        @SerializedName("waitingNotConfirmedTimeoutSeconds")
        val waitingNotConfirmedTimeoutSeconds: Long?,
        @SerializedName("location")
        val location: MapCoordinatesModel?,
        @SerializedName("bikeModelId")
        val bikeModelId: String?,
        @SerializedName("allowableBookingCountPerDay")
        val allowableBookingCountPerDay: Int?,
        @SerializedName("bonusWithdrawn")
        val bonusWithdrawn: Double?,
        @SerializedName("personalWithdrawn")
        val personalWithdrawn: Double?,
        @SerializedName("bonusWithdrawnMoney")
        val bonusWithdrawnMoney: ValueMoney?,
        @SerializedName("charge")
        val charge: ChargeResponse?,
        @SerializedName("order")
        val order: Order?,
        @SerializedName("closeLockUseZones")
        val closeLockUseZones: List<String>?,
        @SerializedName("closeLockEndZones")
        val closeLockEndZones: List<String>?,
        @SerializedName("orderingTimeSeconds")
        val orderingTimeSeconds: Int?,
        @SerializedName("lockCode")
        val lockCode: String?,
        @SerializedName("useZones")
        val useZones: List<String>?,
        @SerializedName("endZones")
        val endZones: List<String>?,
        @SerializedName("photos")
        val lastVehiclePhotos: List<String>?,
        @SerializedName("absolutePaymentHolidayStartDateTime")
        val absolutePaymentHolidayStartDateTime: AbsoluteDateTime?,
        @SerializedName("absoluteStartDateTimeUtc")
        val absoluteStartDateTimeUtc: AbsoluteDateTime?,
        @SerializedName("paymentHolidayStartDateTime")
        val paymentHolidayStartDateTime: Date?,
        @SerializedName("paymentHolidayMinutes")
        val paymentHolidayMinutes: Int?,
        @SerializedName("lockType")
        val lockType: LockType? = null,
        @SerializedName("useTransportLockCode")
        val useTransportLockCode: Boolean?,
        @SerializedName("alarms")
        val alarms: List<String>?,
        @SerializedName("rateId")
        val rateId: String?,
        @SerializedName("geofenceZone")
        val geofenceZone: GeofenceZone?,
        @SerializedName("hasDebt")
        val hasDebt: Boolean?,
        @SerializedName("solteTia")
        val solteTia: SolteTiaInfo?,
        @SerializedName("displayedIdentifier")
        val displayedIdentifier: String? = null,
        @SerializedName("minutePassInfos")
        val minutePassInfos: List<MinutePassInfo>? = null,
        @SerializedName("transportType")
        val transportType: Order.TransportType? = null,
        @SerializedName("nullableCoordinates")
        val nullableCoordinates: Boolean? = null
)
