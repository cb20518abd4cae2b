package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel

fun ActivityData.toDomain(): ActivityDataDomain {
    return ActivityDataDomain(
        activityResponse = activityResponse.toDomain(),
        model = model
    )
}

/**
 * Missing counts become 0, strings become empty, location and charge become default objects, and
 * useZones and endZones become empty lists. The other lists, dates and money fields keep null. For
 * example, a response with null vehicleIdentifier and null useTransportLockCode yields
 * vehicleIdentifier "" and useTransportLockCode false, so ActivityDataDomain.useLockCode is false.
 * The response's solteTia is stored as solteTiaInfo.
 */
fun ActivityResponse.toDomain(): ActivityDomain {
    return ActivityDomain(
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
        waitingNotConfirmedTimeoutSeconds = waitingNotConfirmedTimeoutSeconds ?: 0L,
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
        useZones = useZones ?: emptyList(),
        endZones = endZones ?: emptyList(),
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
        solteTiaInfo = solteTia
    )
}
