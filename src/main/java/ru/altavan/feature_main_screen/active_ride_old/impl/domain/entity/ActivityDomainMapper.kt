/*
 * Maps the ordering API's raw ActivityResponse into ActivityDomain. Nulls in non-null fields
 * become zero, false, an empty string, an empty list or a default-constructed object, and nullable
 * fields pass through. The ActivityData overload chains this mapping with the model into
 * ActivityDataDomain.
 */
package ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity

import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel

/**
 * The response is mapped first, then the ActivityDataDomain constructor derives its fields and
 * builds the Vehicle, so a response with a null status throws here.
 */
fun ActivityData.toDomain() = ActivityDataDomain(
    activityResponse = this.activityResponse.toDomain(),
    model = this.model
)

/**
 * Example: a response with useTransportLockCode null yields false, not ActivityDomain's default of
 * true. A null bookingsLeft becomes 0, which cannot be told apart from a real zero.
 * closeLockUseZones, closeLockEndZones, lastVehiclePhotos and alarms are copied as they are, so
 * they can stay null despite their emptyList defaults. solteTia is stored under the name
 * solteTiaInfo.
 */
fun ActivityResponse.toDomain() = ActivityDomain(
    status = status,
    bookingsLeft = bookingsLeft ?: 0,
    allowableBookingTimeMinutes = allowableBookingTimeMinutes,
    vehicleIdentifier = vehicleIdentifier ?: "",
    bookingsTime = bookingsTime,
    orderingStartDateTime = orderingStartDateTime,
    absoluteOrderingStartDateTime = absoluteOrderingStartDateTime,
    statistics = statistics,
    waitingNotConfirmed = waitingNotConfirmed ?: false,
    waitingNotConfirmedFrom = waitingNotConfirmedFrom,
    waitingNotConfirmedTimeoutSeconds = waitingNotConfirmedTimeoutSeconds ?: 0,
    location = location ?: MapCoordinatesModel(),
    bikeModelId = bikeModelId ?: "",
    allowableBookingCountPerDay = allowableBookingCountPerDay ?: 0,
    bonusWithdrawn = bonusWithdrawn ?: 0.0,
    personalWithdrawn = personalWithdrawn ?: 0.0,
    bonusWithdrawnMoney = bonusWithdrawnMoney,
    charge = charge ?: ChargeResponse(),
    order = order,
    closeLockUseZones = closeLockUseZones,
    closeLockEndZones = closeLockEndZones,
    orderingTimeSeconds = orderingTimeSeconds ?: 0,
    lockCode = lockCode,
    useZones = useZones ?: listOf(),
    endZones = endZones ?: listOf(),
    lastVehiclePhotos = lastVehiclePhotos,
    absolutePaymentHolidayStartDateTime = absolutePaymentHolidayStartDateTime,
    absoluteStartDateTimeUtc = absoluteStartDateTimeUtc,
    paymentHolidayStartDateTime = paymentHolidayStartDateTime,
    paymentHolidayMinutes = paymentHolidayMinutes,
    lockType = lockType,
    useTransportLockCode = useTransportLockCode ?: false,
    alarms = alarms,
    rateId = rateId,
    geofenceZone = geofenceZone,
    hasDebt = hasDebt,
    solteTiaInfo = solteTia,
    displayedIdentifier = displayedIdentifier,
    nullableCoordinates = nullableCoordinates
)
