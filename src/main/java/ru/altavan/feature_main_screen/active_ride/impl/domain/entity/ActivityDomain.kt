/*
 * Holds an active ride as the ride screen's domain layer uses it, with every field defaulted so an
 * instance can be built from partial data.
 */
package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import java.util.Date
import ru.altavan.data_ordering.api.entity.AbsoluteDateTime
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.SolteTiaInfo
import ru.altavan.data_ordering.api.entity.GeofenceZone
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.Order
import ru.altavan.data_ordering.api.entity.StatisticsResponse
import ru.altavan.core_entities.ValueMoney

data class ActivityDomain(
    val status: ActivityStatus? = null,
    val bookingsLeft: Int = 0,
    val allowableBookingTimeMinutes: Int? = null,
    val vehicleIdentifier: String = "",
    val bookingsTime: Date? = null,
    val orderingStartDateTime: Date? = null,
    val absoluteOrderingStartDateTime: AbsoluteDateTime? = null,
    val statistics: StatisticsResponse? = StatisticsResponse(),
    val waitingNotConfirmed: Boolean = false,
    val waitingNotConfirmedFrom: Date? = null,
    val waitingNotConfirmedTimeoutSeconds: Long = 0,
    val location: MapCoordinatesModel = MapCoordinatesModel(),
    val bikeModelId: String = "",
    val allowableBookingCountPerDay: Int = 0,
    val bonusWithdrawn: Double = 0.0,
    val personalWithdrawn: Double = 0.0,
    val bonusWithdrawnMoney: ValueMoney? = null,
    val charge: ChargeResponse = ChargeResponse(),
    val order: Order? = null,
    val closeLockUseZones: List<String>? = emptyList(),
    val closeLockEndZones: List<String>? = emptyList(),
    val orderingTimeSeconds: Int = 0,
    val lockCode: String? = null,
    val useZones: List<String> = emptyList(),
    val endZones: List<String> = emptyList(),
    val lastVehiclePhotos: List<String>? = emptyList(),
    val absolutePaymentHolidayStartDateTime: AbsoluteDateTime? = null,
    val absoluteStartDateTimeUtc: AbsoluteDateTime? = null,
    val paymentHolidayStartDateTime: Date? = null,
    val paymentHolidayMinutes: Int? = null,
    val lockType: LockType? = null,
    val useTransportLockCode: Boolean = true,
    val alarms: List<String>? = emptyList(),
    val rateId: String? = null,
    val geofenceZone: GeofenceZone? = null,
    val hasDebt: Boolean? = null,
    val solteTiaInfo: SolteTiaInfo? = null,
)
