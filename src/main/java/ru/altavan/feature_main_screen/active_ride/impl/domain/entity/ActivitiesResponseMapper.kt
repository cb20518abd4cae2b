/*
 * Converts the socket-layer ride activity model into the ordering-layer model using stateless
 * extension functions. toOrderingActivityResponse is the entry point. It copies plain fields
 * directly and hands each nested object to its matching converter, and some of those call others:
 * Order, for example, reuses the coordinate, statistics, date-time and money converters. Every
 * nullable nested value is converted through a safe call, so a null input stays null in the
 * result. Enum-like types are mapped case by case with when expressions that have no else branch.
 * The functions share no state, so they can be called in any order.
 */
package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import ru.altavan.data_ordering.api.entity.AbsoluteDateTime
import app.util3.parseDate
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.GeofenceZoneType
import ru.altavan.data_socket.api.entity.ActivityStatus
import ru.altavan.data_socket.api.entity.ChargeResponse
import ru.altavan.data_socket.api.entity.SolteTiaInfo
import ru.altavan.data_socket.api.entity.GeofenceZone
import ru.altavan.data_socket.api.entity.LockType
import ru.altavan.data_socket.api.entity.MapCoordinatesModel
import ru.altavan.data_socket.api.entity.Order
import ru.altavan.data_socket.api.entity.StatisticsResponse
import ru.altavan.data_socket.api.entity.ValueMoney

/**
 * Fields whose types already match are passed through unchanged, including the zone, photo and
 * alarm collections. Only nested socket objects are rebuilt through the converters below, so a new
 * nested socket type needs its own converter before it can be assigned here.
 */
fun ru.altavan.data_socket.api.entity.ActivityResponse.toOrderingActivityResponse(): ActivityResponse {
    return ActivityResponse(
        activityId = activityId,
        status = status?.toOrderingActivityStatus(),
        bookingsLeft = bookingsLeft,
        allowableBookingTimeMinutes=allowableBookingTimeMinutes,
        vehicleIdentifier=vehicleIdentifier,
        bookingsTime=bookingsTime,
        orderingStartDateTime=orderingStartDateTime,
        absoluteOrderingStartDateTime=absoluteOrderingStartDateTime?.toOrderingAbsoluteDateTime(),
        statistics=statistics?.toOrderingStatisticResponse(),
        waitingNotConfirmed=waitingNotConfirmed,
        waitingNotConfirmedFrom=waitingNotConfirmedFrom,
        waitingNotConfirmedTimeoutSeconds=waitingNotConfirmedTimeoutSeconds,
        location=location?.toOrderingMapCoordinatesModel(),
        bikeModelId=bikeModelId,
        allowableBookingCountPerDay=allowableBookingCountPerDay,
        bonusWithdrawn=bonusWithdrawn,
        personalWithdrawn=personalWithdrawn,
        bonusWithdrawnMoney=bonusWithdrawnMoney?.toOrderingValueMoney(),
        charge = charge?.toOrderingChargeResponse(),
        order = order?.toOrderingOrder(),
        closeLockUseZones = closeLockUseZones,
        closeLockEndZones = closeLockEndZones,
        orderingTimeSeconds = orderingTimeSeconds,
        lockCode = lockCode,
        useZones = useZones,
        endZones = endZones,
        lastVehiclePhotos = lastVehiclePhotos,
        absolutePaymentHolidayStartDateTime = absolutePaymentHolidayStartDateTime?.toOrderingAbsoluteDateTime(),
        absoluteStartDateTimeUtc = absoluteStartDateTimeUtc?.toOrderingAbsoluteDateTime(),
        paymentHolidayStartDateTime = paymentHolidayStartDateTime,
        paymentHolidayMinutes = paymentHolidayMinutes,
        lockType = lockType?.toOrderingLockType(),
        useTransportLockCode = useTransportLockCode,
        alarms = alarms,
        rateId = rateId,
        geofenceZone = geofenceZone?.toOrderingGeofenceZone(),
        hasDebt = hasDebt,
        solteTia = solteTia?.toOrderingSolteTiaInfo(),
    )
}

/**
 * Copies the four trip figures field for field. It is used both for the activity's statistics and
 * for the order's statistics.
 */
fun StatisticsResponse.toOrderingStatisticResponse(): ru.altavan.data_ordering.api.entity.StatisticsResponse {
    return ru.altavan.data_ordering.api.entity.StatisticsResponse(
        distance = distance,
        kcal = kcal,
        elapsedSeconds = elapsedSeconds,
        tripCount = tripCount,
    )
}

/**
 * track is converted point by point and keeps its order. A null track stays null and an empty one
 * gives an empty list. Each of the six money fields goes through toOrderingValueMoney on its own,
 * so one null amount does not affect the others.
 */
fun Order.toOrderingOrder(): ru.altavan.data_ordering.api.entity.Order {
    return ru.altavan.data_ordering.api.entity.Order(
        id=id,
        accountId=accountId,
        accountPhoneNumber=accountPhoneNumber,vehicleIdentifier=vehicleIdentifier,startDateTimeUtc=startDateTimeUtc,
        endDateTimeUtc=endDateTimeUtc,
        startLocation = startLocation?.toOrderingMapCoordinatesModel(),
        track = track?.map { it.toOrderingMapCoordinatesModel() },
        statistics = statistics?.toOrderingStatisticResponse(),
        bonusWithdrawn=bonusWithdrawn,
        personalWithdrawn=personalWithdrawn,
        bonusEnrolled=bonusEnrolled,
        customerLocation = customerLocation?.toOrderingMapCoordinatesModel(),
        endTransportLocation = endTransportLocation?.toOrderingMapCoordinatesModel(),
        customerAddress=customerAddress,
        totalPaymentHolidaySeconds=totalPaymentHolidaySeconds,
        insideEndZones=insideEndZones,
        absoluteStartDateTimeUtc = absoluteStartDateTimeUtc?.toOrderingAbsoluteDateTime(),
        personalForgiveMoney = personalForgiveMoney?.toOrderingValueMoney(),
        personalWithdrawnMoney = personalWithdrawnMoney?.toOrderingValueMoney(),
        bonusEnrolledMoney = bonusEnrolledMoney?.toOrderingValueMoney(),
        bonusWithdrawnMoney = bonusWithdrawnMoney?.toOrderingValueMoney(),
        summaryWithdrawn = summaryWithdrawn?.toOrderingValueMoney(),
        insurance = insurance?.toOrderingValueMoney(),
        withInsurance = withInsurance,
        insuranceNum = insuranceNum,
        vendorId = vendorId,
    )
}

/**
 * The when has no else branch, so it compiles only while every source status is listed. Each value
 * maps to the ordering status with the same name, with no merging or defaults.
 */
fun ActivityStatus.toOrderingActivityStatus(): ru.altavan.data_ordering.api.entity.ActivityStatus {
    return when (this) {
        ActivityStatus.NA -> ru.altavan.data_ordering.api.entity.ActivityStatus.NA
        ActivityStatus.BOOKING -> ru.altavan.data_ordering.api.entity.ActivityStatus.BOOKING
        ActivityStatus.ORDERING -> ru.altavan.data_ordering.api.entity.ActivityStatus.ORDERING
        ActivityStatus.ORDERED -> ru.altavan.data_ordering.api.entity.ActivityStatus.ORDERED
        ActivityStatus.WAITING -> ru.altavan.data_ordering.api.entity.ActivityStatus.WAITING
        ActivityStatus.CLOSING -> ru.altavan.data_ordering.api.entity.ActivityStatus.CLOSING
        ActivityStatus.UNAVAILABLE -> ru.altavan.data_ordering.api.entity.ActivityStatus.UNAVAILABLE
    }
}

/**
 * Copies the five charge fields unchanged, including _batteryPercent, which is passed to the
 * constructor parameter with the same underscore name.
 */
fun ChargeResponse.toOrderingChargeResponse(): ru.altavan.data_ordering.api.entity.ChargeResponse {
    return ru.altavan.data_ordering.api.entity.ChargeResponse(
        _batteryPercent = _batteryPercent,
        remainKm = remainKm,
        batteryForActiveInHours = batteryForActiveInHours,
        batteryForPassiveInHours = batteryForPassiveInHours,
        status = status,
    )
}

/**
 * Uses the same pattern as the status mapping: each of the six lock kinds maps to the ordering
 * value with the same name, and a new source kind needs a branch here.
 */
fun LockType.toOrderingLockType(): ru.altavan.data_ordering.api.entity.LockType {
    return when (this) {
        LockType.NA -> ru.altavan.data_ordering.api.entity.LockType.NA
        LockType.Code -> ru.altavan.data_ordering.api.entity.LockType.Code
        LockType.Electro -> ru.altavan.data_ordering.api.entity.LockType.Electro
        LockType.Carbine -> ru.altavan.data_ordering.api.entity.LockType.Carbine
        LockType.Electronic -> ru.altavan.data_ordering.api.entity.LockType.Electronic
        LockType.TwoInOne -> ru.altavan.data_ordering.api.entity.LockType.TwoInOne
    }
}

fun GeofenceZone.toOrderingGeofenceZone(): ru.altavan.data_ordering.api.entity.GeofenceZone {
    // type is converted without a safe call, so every converted zone gets a type.
    // geofenceRestrictionsDelayMinutes is always set to null, whatever the input holds.
    return ru.altavan.data_ordering.api.entity.GeofenceZone(type= type.toOrderingGeofenceZoneType(), speedLimit = speedLimit, geofenceRestrictionsDelayMinutes = null)
}

/**
 * Maps the four zone kinds one to one. Because there is no else branch, a new source kind is a
 * compile error here rather than a silent fallback.
 */
fun ru.altavan.data_socket.api.entity.GeofenceZoneType.toOrderingGeofenceZoneType(): GeofenceZoneType {
    return when (this) {
        ru.altavan.data_socket.api.entity.GeofenceZoneType.FOG -> GeofenceZoneType.FOG
        ru.altavan.data_socket.api.entity.GeofenceZoneType.RED -> GeofenceZoneType.RED
        ru.altavan.data_socket.api.entity.GeofenceZoneType.LOW_SPEED -> GeofenceZoneType.LOW_SPEED
        ru.altavan.data_socket.api.entity.GeofenceZoneType.OTHER -> GeofenceZoneType.OTHER
    }
}

fun SolteTiaInfo.toOrderingSolteTiaInfo(): ru.altavan.data_ordering.api.entity.SolteTiaInfo {
    // endFreeTime is converted with parseDate and pelneVel with toInt, and each conversion runs
    // only when the value is present. A null input leaves null in the result, while solteTiaId and
    // name are copied as they are.
    return ru.altavan.data_ordering.api.entity.SolteTiaInfo(solteTiaId = solteTiaId,
        endFreeTime = endFreeTime?.parseDate(), pelneVel = pelneVel?.toInt(), name = name)
}

fun MapCoordinatesModel.toOrderingMapCoordinatesModel(): ru.altavan.data_ordering.api.entity.MapCoordinatesModel{
    // The arguments are positional, so latitude and longitude must stay in the order the ordering
    // constructor declares. If that order were swapped, the coordinates would be swapped without
    // any compile error.
    return ru.altavan.data_ordering.api.entity.MapCoordinatesModel(this.latitude, this.longitude)
}

fun ru.altavan.data_socket.api.entity.AbsoluteDateTime.toOrderingAbsoluteDateTime(): AbsoluteDateTime{
    // Also positional: the UTC value comes first and the seconds-from-now offset second, matching
    // the ordering constructor.
    return AbsoluteDateTime(this.utcValue, this.differenceFromNowSeconds)
}

fun ValueMoney.toOrderingValueMoney(): ru.altavan.core_entities.ValueMoney {
    // value becomes a BigDecimal and value100 a Long, and each conversion is skipped when the
    // value is null. culture and valueFormatted are copied unchanged, so the formatted text is not
    // rebuilt from the converted numbers.
    return ru.altavan.core_entities.ValueMoney(value = value?.toBigDecimal(), culture = culture, value100 = value100?.toLong(), valueFormatted = valueFormatted)
}
