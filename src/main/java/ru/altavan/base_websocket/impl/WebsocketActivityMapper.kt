/*
 * Converts activity data in both directions between the websocket model WebsocketActivity and the
 * ordering model ActivityResponse, as an ActivityMapper. Each public method builds the target
 * object field by field. Plain values are copied as they are, and nested blocks are passed to
 * private nullable extension functions, one set per direction. Most helpers return null for a null
 * input, so an absent block stays absent; the transport-type helper towards the websocket model is
 * the exception and turns null into Unknown. The two directions are not exact inverses, and the
 * mapper holds no state, so its methods can be called in any order.
 */
package ru.altavan.base_websocket.impl

import app.websocket.mapping.ActivityMapper
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.AbsoluteDateTime
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.SolteTiaInfo
import ru.altavan.data_ordering.api.entity.GeofenceZone
import ru.altavan.data_ordering.api.entity.GeofenceZoneType
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.MinutePassInfo
import ru.altavan.data_ordering.api.entity.Order
import ru.altavan.data_ordering.api.entity.StatisticsResponse

/**
 * Конвертер между моделью сокетов [WebsocketActivity] и моделью [ActivityResponse]
 */
class WebsocketActivityMapper: ActivityMapper {

    /**
     * Builds an ActivityResponse from a websocket activity. It reads each input field once and
     * passes each nested block to a converter that accepts null, so a missing block becomes a null
     * field rather than an exception. Two fields change name: transportIdentifier becomes
     * vehicleIdentifier and photos becomes lastVehiclePhotos.
     */
    override fun toActivityResponse(websocketActivity: WebsocketActivity): ActivityResponse {

        // All arguments are named, so their order here does not have to follow the constructor.
        // Some helpers fill defaults for missing numbers, so the result can hold 0 or -1.0 where
        // the socket sent nothing.
        return ActivityResponse(
            activityId = websocketActivity.activityId,
            status = websocketActivity.status.toOrderingActivityStatus(),
            bookingsLeft = websocketActivity.bookingsLeft,
            allowableBookingTimeMinutes = websocketActivity.allowableBookingTimeMinutes,
            vehicleIdentifier = websocketActivity.transportIdentifier,
            bookingsTime = websocketActivity.bookingsTime,
            orderingStartDateTime = websocketActivity.orderingStartDateTime,
            absoluteOrderingStartDateTime = websocketActivity.absoluteOrderingStartDateTime?.toOrderingAbsoluteDateTime(),
            statistics = websocketActivity.statistics?.toOrderingStatistics(),
            waitingNotConfirmed = websocketActivity.waitingNotConfirmed,
            waitingNotConfirmedFrom = websocketActivity.waitingNotConfirmedFrom,
            waitingNotConfirmedTimeoutSeconds = websocketActivity.waitingNotConfirmedTimeoutSeconds,
            location = websocketActivity.location?.toOrderingLocation(),
            bikeModelId = websocketActivity.bikeModelId,
            allowableBookingCountPerDay = websocketActivity.allowableBookingCountPerDay,
            bonusWithdrawn = websocketActivity.bonusWithdrawn,
            personalWithdrawn = websocketActivity.personalWithdrawn,
            bonusWithdrawnMoney = websocketActivity.bonusWithdrawnMoney,
            charge = websocketActivity.charge.toOrderingCharge(),
            order = websocketActivity.order.toOrderingOrder(),
            closeLockUseZones = websocketActivity.closeLockUseZones,
            closeLockEndZones = websocketActivity.closeLockEndZones,
            orderingTimeSeconds = websocketActivity.orderingTimeSeconds,
            lockCode = websocketActivity.lockCode,
            useZones = websocketActivity.useZones,
            endZones = websocketActivity.endZones,
            lastVehiclePhotos = websocketActivity.photos,
            absolutePaymentHolidayStartDateTime = websocketActivity.absolutePaymentHolidayStartDateTime?.toOrderingAbsoluteDateTime(),
            absoluteStartDateTimeUtc = websocketActivity.absoluteStartDateTimeUtc?.toOrderingAbsoluteDateTime(),
            paymentHolidayStartDateTime = websocketActivity.paymentHolidayStartDateTime,
            paymentHolidayMinutes = websocketActivity.paymentHolidayMinutes,
            lockType = websocketActivity.lockType.toOrderingLockType(),
            useTransportLockCode = websocketActivity.useTransportLockCode,
            alarms = websocketActivity.alarms,
            rateId = websocketActivity.rateId,
            geofenceZone = websocketActivity.geofenceZone.toOrderingGeofenceZone(),
            hasDebt = websocketActivity.hasDebt,
            solteTia = websocketActivity.solteTia.toOrderingSolteTiaInfo(),
            displayedIdentifier = websocketActivity.displayedIdentifier,
            minutePassInfos = websocketActivity.minutePassInfos.toOrderingMinutePassInfos(),
            transportType = websocketActivity.transportType.toOrderingTransportType(),
            nullableCoordinates = websocketActivity.nullableCoordinates
        )
    }

    /**
     * Builds a WebsocketActivity from an ActivityResponse and reverses the field renames of
     * toActivityResponse. A round trip can change values: UNAVAILABLE comes back as NA, and
     * defaults added on the way in, such as 0 for a missing differenceFromNowSeconds, are still
     * there on the way out.
     */
    override fun toWebsocketActivity(activity: ActivityResponse): WebsocketActivity {

        // transportType is converted here without a safe call, so a null value arrives as Unknown.
        // Inside toWebsocketOrder a safe call is used instead, so there a null stays null.
        return WebsocketActivity(
            activityId = activity.activityId,
            status = activity.status.toWebsocketActivityStatus(),
            bookingsLeft = activity.bookingsLeft,
            allowableBookingTimeMinutes = activity.allowableBookingTimeMinutes,
            transportIdentifier = activity.vehicleIdentifier,
            bookingsTime = activity.bookingsTime,
            orderingStartDateTime = activity.orderingStartDateTime,
            absoluteOrderingStartDateTime = activity.absoluteOrderingStartDateTime?.toWebsocketAbsoluteDateTime(),
            statistics = activity.statistics?.toWebsocketStatistics(),
            waitingNotConfirmed = activity.waitingNotConfirmed,
            waitingNotConfirmedFrom = activity.waitingNotConfirmedFrom,
            waitingNotConfirmedTimeoutSeconds = activity.waitingNotConfirmedTimeoutSeconds,
            location = activity.location?.toWebsocketLocation(),
            bikeModelId = activity.bikeModelId,
            allowableBookingCountPerDay = activity.allowableBookingCountPerDay,
            bonusWithdrawn = activity.bonusWithdrawn,
            personalWithdrawn = activity.personalWithdrawn,
            bonusWithdrawnMoney = activity.bonusWithdrawnMoney,
            charge = activity.charge.toWebsocketCharge(),
            order = activity.order.toWebsocketOrder(),
            closeLockUseZones = activity.closeLockUseZones,
            closeLockEndZones = activity.closeLockEndZones,
            orderingTimeSeconds = activity.orderingTimeSeconds,
            lockCode = activity.lockCode,
            useZones = activity.useZones,
            endZones = activity.endZones,
            photos = activity.lastVehiclePhotos,
            absolutePaymentHolidayStartDateTime = activity.absolutePaymentHolidayStartDateTime?.toWebsocketAbsoluteDateTime(),
            absoluteStartDateTimeUtc = activity.absoluteStartDateTimeUtc?.toWebsocketAbsoluteDateTime(),
            paymentHolidayStartDateTime = activity.paymentHolidayStartDateTime,
            paymentHolidayMinutes = activity.paymentHolidayMinutes,
            lockType = activity.lockType.toWebsocketLockType(),
            useTransportLockCode = activity.useTransportLockCode,
            alarms = activity.alarms,
            rateId = activity.rateId,
            geofenceZone = activity.geofenceZone.toWebsocketGeofenceZone(),
            solteTia = activity.solteTia.toWebsocketSolteTiaInfo(),
            displayedIdentifier = activity.displayedIdentifier,
            hasDebt = activity.hasDebt,
            minutePassInfos = activity.minutePassInfos.toWebsocketMinutePassInfos(),
            transportType = activity.transportType.toWebsocketTransportType(),
            nullableCoordinates = activity.nullableCoordinates
        )
    }

    /**
     * RU
     * Тип [WebsocketActivity.ActivityStatus] для сокетов и [ActivityStatus]
     * для нашего API по смыслу одно и то же, поэтому проще выполнить эту конвертацию здесь.
     *
     * ENG
     * The [WebsocketActivity.ActivityStatus] type for sockets and [ActivityStatus]
     * for our API in sense the same, so it's easier to do this conversion here.
     */
    private fun WebsocketActivity.ActivityStatus?.toOrderingActivityStatus(): ActivityStatus? {
        // The when is an expression with a branch for null and for each of the six websocket
        // statuses and no else. If a constant is added to the websocket enum, this stops compiling
        // until a branch is added.
        return when (this) {
            // A missing status stays missing instead of falling back to NA.
            null -> null
            WebsocketActivity.ActivityStatus.NA -> ActivityStatus.NA
            WebsocketActivity.ActivityStatus.Booking -> ActivityStatus.BOOKING
            WebsocketActivity.ActivityStatus.Ordering -> ActivityStatus.ORDERING
            WebsocketActivity.ActivityStatus.Ordered -> ActivityStatus.ORDERED
            WebsocketActivity.ActivityStatus.Waiting -> ActivityStatus.WAITING
            WebsocketActivity.ActivityStatus.Closing -> ActivityStatus.CLOSING
        }
    }

    /**
     * utcValue is copied unchanged, and a missing differenceFromNowSeconds becomes 0. For example,
     * (utcValue, null) maps to (utcValue, 0), so after this step "no offset" and "zero offset"
     * look the same.
     */
    private fun WebsocketActivity.AbsoluteDateTime?.toOrderingAbsoluteDateTime(): AbsoluteDateTime? {
        if (this == null) return null
        return AbsoluteDateTime(
            utcValue = this.utcValue,
            differenceFromNowSeconds = this.differenceFromNowSeconds ?: 0
        )
    }

    /**
     * batteryPercent is passed by position as the first constructor argument, so this call depends
     * on that parameter staying first. The other fields are passed by name.
     */
    private fun WebsocketActivity.Charge?.toOrderingCharge() : ChargeResponse? {
        if (this == null) return null
        return ChargeResponse(
            this.batteryPercent,
            remainKm = this.remainKm,
            batteryForActiveInHours = this.batteryForActiveInHours,
            batteryForPassiveInHours = this.batteryForPassiveInHours,
            status = this.status
        )
    }

    /**
     * Every field has the same name on both sides and is copied unchanged. A null input gives
     * null.
     */
    private fun WebsocketActivity.SolteTiaInfo?.toOrderingSolteTiaInfo() : SolteTiaInfo? {
        if (this == null) return null
        return SolteTiaInfo(
            solteTiaId = this.solteTiaId,
            name = this.name,
            pelneVel = this.pelneVel,
            endFreeTime = this.endFreeTime
        )
    }

    /**
     * A missing speedLimit becomes 0. type goes through toOrderingGeofenceZoneType, which keeps
     * null, and geofenceRestrictionsDelayMinutes is copied as it is.
     */
    private fun WebsocketActivity.GeofenceZone?.toOrderingGeofenceZone() : GeofenceZone? {
        if (this == null) return null
        return GeofenceZone(
            speedLimit = this.speedLimit ?: 0,
            type = this.type.toOrderingGeofenceZoneType(),
            geofenceRestrictionsDelayMinutes = this.geofenceRestrictionsDelayMinutes
        )
    }

    /**
     * JvmName sets the method name seen on the JVM. Kotlin callers still use
     * toOrderingMinutePassInfos.
     */
    @JvmName("mapFromWebsocketActivityToOrdering")
    private fun List<WebsocketActivity.MinutePassInfo>?.toOrderingMinutePassInfos() : List<MinutePassInfo>? {
        // A null list stays null and an empty list stays empty. Otherwise the result has one
        // MinutePassInfo per input element, in the same order, with the four fields copied
        // unchanged.
        return this?.map {
            MinutePassInfo(
                customerMinutePassId = it.customerMinutePassId,
                totalPelneVel = it.totalPelneVel,
                minutePassId = it.minutePassId,
                usedPelneVel = it.usedPelneVel
            )
        }
    }

    /**
     * Both transport enums use the same constant names. The when covers null and the five
     * websocket constants with no else, so a new constant breaks compilation here. Null stays null
     * in this direction.
     */
    private fun WebsocketActivity.TransportType?.toOrderingTransportType(): Order.TransportType? {
        return when (this) {
            null -> null
            WebsocketActivity.TransportType.Unknown -> Order.TransportType.Unknown
            WebsocketActivity.TransportType.Bike -> Order.TransportType.Bike
            WebsocketActivity.TransportType.Scooter -> Order.TransportType.Scooter
            WebsocketActivity.TransportType.EBike -> Order.TransportType.EBike
            WebsocketActivity.TransportType.Powerbank -> Order.TransportType.Powerbank
        }
    }

    /**
     * The four zone types map by name, and null stays null. With no else branch, a new websocket
     * zone type has to be added here before the code compiles.
     */
    private fun WebsocketActivity.GeofenceZone.Type?.toOrderingGeofenceZoneType() : GeofenceZoneType? {
        return when (this) {
            null -> null
            WebsocketActivity.GeofenceZone.Type.FOG -> GeofenceZoneType.FOG
            WebsocketActivity.GeofenceZone.Type.RED -> GeofenceZoneType.RED
            WebsocketActivity.GeofenceZone.Type.LOW_SPEED -> GeofenceZoneType.LOW_SPEED
            WebsocketActivity.GeofenceZone.Type.OTHER -> GeofenceZoneType.OTHER
        }
    }

    /**
     * This is the only converter here that uses else. Null, and any websocket lock type not
     * listed, becomes null instead of causing a compile error.
     */
    private fun WebsocketActivity.LockType?.toOrderingLockType() : LockType? {
        return when(this) {
            WebsocketActivity.LockType.NA -> LockType.NA
            WebsocketActivity.LockType.Code -> LockType.Code
            WebsocketActivity.LockType.Electro -> LockType.Electro
            WebsocketActivity.LockType.Carbine -> LockType.Carbine
            WebsocketActivity.LockType.Electronic -> LockType.Electronic
            WebsocketActivity.LockType.TwoInOne -> LockType.TwoInOne
            else -> null
        }
    }

    /**
     * Converts a websocket order. A missing id becomes the empty string, for example id = null
     * maps to "". transportIdentifier becomes vehicleIdentifier and startBikeLocation becomes
     * startLocation, while the money and insurance fields are copied unchanged.
     */
    private fun WebsocketActivity.Order?.toOrderingOrder() : Order? {
        if (this == null) return null
        // Nested locations, statistics and the absolute start time reuse the same helpers as the
        // activity, so they follow the same null and default rules.
        return Order(
            id = this.id ?: "",
            accountId = this.accountId,
            accountPhoneNumber = this.accountPhoneNumber,
            vehicleIdentifier = this.transportIdentifier,
            startDateTimeUtc = this.startDateTimeUtc,
            endDateTimeUtc = this.endDateTimeUtc,
            startLocation = this.startBikeLocation?.toOrderingLocation(),
            track = this.track?.map {
                // Each track point is converted on its own, and a missing lat or lng becomes -1.0
                // separately. For example, (lat = 10.0, lng = null) maps to (10.0, -1.0). A null
                // track stays null and an empty track stays empty.
                MapCoordinatesModel(
                    latitude = it.lat ?: -1.0,
                    longitude = it.lng ?: -1.0
                )
            },
            statistics = this.statistics?.toOrderingStatistics(),
            bonusWithdrawn = this.bonusWithdrawn,
            personalWithdrawn = this.personalWithdrawn,
            bonusEnrolled = this.bonusEnrolled,
            customerLocation = this.customerLocation?.toOrderingLocation(),
            endTransportLocation = this.endTransportLocation?.toOrderingLocation(),
            customerAddress = this.customerAddress,
            totalPaymentHolidaySeconds = this.totalPaymentHolidaySeconds,
            insideEndZones = this.insideEndZones,
            absoluteStartDateTimeUtc = this.absoluteStartDateTimeUtc?.toOrderingAbsoluteDateTime(),
            personalWithdrawnMoney = this.personalWithdrawnMoney,
            personalForgiveMoney = this.personalForgiveMoney,
            bonusWithdrawnMoney = this.bonusWithdrawnMoney,
            bonusEnrolledMoney = this.bonusEnrolledMoney,
            summaryWithdrawn = this.summaryWithdrawn,
            insurance = this.insurance,
            withInsurance = this.withInsurance,
            insuranceNum = this.insuranceNum,
            vendorId = this.vendorId,
            transportType = this.transportType.toOrderingTransportType()
        )
    }

    /**
     * Each missing number becomes zero of its type. For example, (distance = null, kcal = 12.5,
     * elapsedSeconds = null, tripCount = null) maps to (0.0, 12.5, 0.0, 0).
     */
    private fun WebsocketActivity.Statistics?.toOrderingStatistics() : StatisticsResponse? {
        if (this == null) return null
        return StatisticsResponse(
            distance = this.distance ?: 0.0,
            kcal = this.kcal ?: 0.0,
            elapsedSeconds = this.elapsedSeconds ?: 0.0,
            tripCount = this.tripCount ?: 0
        )
    }

    /**
     * Uses the same rule as track points: a missing coordinate becomes -1.0, so a location with
     * both values absent maps to (-1.0, -1.0) rather than to null. Only a null location gives
     * null.
     */
    private fun WebsocketActivity.Location?.toOrderingLocation() : MapCoordinatesModel? {
        if (this == null) return null
        return MapCoordinatesModel(
            latitude = this.lat ?: -1.0,
            longitude = this.lng ?: -1.0
        )
    }

    /**
     * Конвертация структур
     */

    private fun AbsoluteDateTime?.toWebsocketAbsoluteDateTime(): WebsocketActivity.AbsoluteDateTime? {
        // differenceFromNowSeconds is copied as it is. A value that was null before
        // toOrderingAbsoluteDateTime therefore arrives here as 0.
        if (this == null) return null
        return WebsocketActivity.AbsoluteDateTime(
            utcValue = this.utcValue,
            differenceFromNowSeconds = this.differenceFromNowSeconds
        )
    }

    /**
     * The when covers null and all seven ordering statuses with no else. Because UNAVAILABLE
     * shares NA with the real NA status, the websocket side cannot tell them apart.
     */
    private fun ActivityStatus?.toWebsocketActivityStatus(): WebsocketActivity.ActivityStatus? {
        return when (this) {
            null -> null
            ActivityStatus.NA -> WebsocketActivity.ActivityStatus.NA
            ActivityStatus.BOOKING -> WebsocketActivity.ActivityStatus.Booking
            ActivityStatus.ORDERING -> WebsocketActivity.ActivityStatus.Ordering
            ActivityStatus.ORDERED -> WebsocketActivity.ActivityStatus.Ordered
            ActivityStatus.WAITING -> WebsocketActivity.ActivityStatus.Waiting
            ActivityStatus.CLOSING -> WebsocketActivity.ActivityStatus.Closing
            // WARNING переделать потом, модель статуса UNAVAILABLE есть только в ядре,
            // а сокетном API этого статуса нет
            ActivityStatus.UNAVAILABLE -> WebsocketActivity.ActivityStatus.NA
        }
    }

    /**
     * The first two constructor arguments are passed by position. The first is filled from
     * _batteryPercent and the second is always null, and the rest are passed by name.
     */
    private fun ChargeResponse?.toWebsocketCharge(): WebsocketActivity.Charge? {
        if (this == null) return null
        return WebsocketActivity.Charge(
            this._batteryPercent,
            null,
            remainKm = this.remainKm,
            batteryForActiveInHours = this.batteryForActiveInHours,
            batteryForPassiveInHours = this.batteryForPassiveInHours,
            status = this.status
        )
    }

    /**
     * This is the mirror of toOrderingSolteTiaInfo: the same four fields are copied unchanged, and
     * null gives null.
     */
    private fun SolteTiaInfo?.toWebsocketSolteTiaInfo(): WebsocketActivity.SolteTiaInfo? {
        if (this == null) return null
        return WebsocketActivity.SolteTiaInfo(
            solteTiaId = this.solteTiaId,
            name = this.name,
            pelneVel = this.pelneVel,
            endFreeTime = this.endFreeTime
        )
    }

    /**
     * speedLimit is copied as it is, so a 0 that stood for a missing value on the way in stays 0.
     * The zone type goes through toWebsocketGeofenceZoneType.
     */
    private fun GeofenceZone?.toWebsocketGeofenceZone(): WebsocketActivity.GeofenceZone? {
        if (this == null) return null
        return WebsocketActivity.GeofenceZone(
            speedLimit = this.speedLimit,
            type = this.type.toWebsocketGeofenceZoneType(),
            geofenceRestrictionsDelayMinutes = this.geofenceRestrictionsDelayMinutes
        )
    }

    /**
     * JvmName sets the method name seen on the JVM. Kotlin callers still use
     * toWebsocketMinutePassInfos.
     */
    @JvmName("mapFromOrderingToWebsocketActivity")
    private fun List<MinutePassInfo>?.toWebsocketMinutePassInfos(): List<WebsocketActivity.MinutePassInfo>? {
        // Null stays null and an empty list stays empty. Element order and count are kept.
        return this?.map {
            WebsocketActivity.MinutePassInfo(
                customerMinutePassId = it.customerMinutePassId,
                totalPelneVel = it.totalPelneVel,
                minutePassId = it.minutePassId,
                usedPelneVel = it.usedPelneVel
            )
        }
    }

    /**
     * Unlike toOrderingLockType, this when has no else. It covers null and the six ordering lock
     * types, so a new lock type must be handled here before the code compiles.
     */
    private fun LockType?.toWebsocketLockType(): WebsocketActivity.LockType? {
        return when (this) {
            null -> null
            LockType.NA -> WebsocketActivity.LockType.NA
            LockType.Code -> WebsocketActivity.LockType.Code
            LockType.Electro -> WebsocketActivity.LockType.Electro
            LockType.Carbine -> WebsocketActivity.LockType.Carbine
            LockType.Electronic -> WebsocketActivity.LockType.Electronic
            LockType.TwoInOne -> WebsocketActivity.LockType.TwoInOne
        }
    }

    /**
     * This is the mirror of toOrderingOrder. id is copied as it is, so an empty string that stood
     * for a missing id stays empty. vehicleIdentifier becomes transportIdentifier and
     * startLocation becomes startBikeLocation.
     */
    private fun Order?.toWebsocketOrder(): WebsocketActivity.Order? {
        if (this == null) return null
        // Track points go through toWebsocketLocation, which returns null only for a null point,
        // so mapNotNull can drop only null points. ifEmpty then turns an empty result into null,
        // so a track of zero points arrives as null, not as an empty list. transportType uses a
        // safe call, so null stays null here instead of becoming Unknown.
        return WebsocketActivity.Order(
            id = this.id,
            accountId = this.accountId,
            accountPhoneNumber = this.accountPhoneNumber,
            transportIdentifier = this.vehicleIdentifier,
            startDateTimeUtc = this.startDateTimeUtc,
            endDateTimeUtc = this.endDateTimeUtc,
            startBikeLocation = this.startLocation?.toWebsocketLocation(),
            track = this.track?.mapNotNull { it.toWebsocketLocation() }?.ifEmpty { null },
            statistics = this.statistics?.toWebsocketStatistics(),
            bonusWithdrawn = this.bonusWithdrawn,
            personalWithdrawn = this.personalWithdrawn,
            bonusEnrolled = this.bonusEnrolled,
            customerLocation = this.customerLocation?.toWebsocketLocation(),
            endTransportLocation = this.endTransportLocation?.toWebsocketLocation(),
            customerAddress = this.customerAddress,
            totalPaymentHolidaySeconds = this.totalPaymentHolidaySeconds,
            insideEndZones = this.insideEndZones,
            absoluteStartDateTimeUtc = this.absoluteStartDateTimeUtc?.toWebsocketAbsoluteDateTime(),
            personalWithdrawnMoney = this.personalWithdrawnMoney,
            personalForgiveMoney = this.personalForgiveMoney,
            bonusWithdrawnMoney = this.bonusWithdrawnMoney,
            bonusEnrolledMoney = this.bonusEnrolledMoney,
            summaryWithdrawn = this.summaryWithdrawn,
            insurance = this.insurance,
            withInsurance = this.withInsurance,
            insuranceNum = this.insuranceNum,
            vendorId = this.vendorId,
            transportType = this.transportType?.toWebsocketTransportType()
        )
    }

    /**
     * The four values are copied unchanged. Zeros filled in by toOrderingStatistics stay zeros.
     */
    private fun StatisticsResponse?.toWebsocketStatistics(): WebsocketActivity.Statistics? {
        if (this == null) return null
        return WebsocketActivity.Statistics(
            distance = this.distance,
            kcal = this.kcal,
            elapsedSeconds = this.elapsedSeconds,
            tripCount = this.tripCount
        )
    }

    /**
     * latitude and longitude are copied unchanged, so -1.0 values added for missing coordinates on
     * the way in are sent back as -1.0.
     */
    private fun MapCoordinatesModel?.toWebsocketLocation(): WebsocketActivity.Location? {
        if (this == null) return null
        return WebsocketActivity.Location(
            lat = this.latitude,
            lng = this.longitude
        )
    }

    /**
     * The return type is non-null. Both null and Unknown give Unknown, and the other four
     * constants map by name, so callers always get a value.
     */
    private fun Order.TransportType?.toWebsocketTransportType(): WebsocketActivity.TransportType {
        return when (this) {
            null, Order.TransportType.Unknown -> WebsocketActivity.TransportType.Unknown
            Order.TransportType.Bike -> WebsocketActivity.TransportType.Bike
            Order.TransportType.Scooter -> WebsocketActivity.TransportType.Scooter
            Order.TransportType.EBike -> WebsocketActivity.TransportType.EBike
            Order.TransportType.Powerbank -> WebsocketActivity.TransportType.Powerbank
        }
    }

    /**
     * The four zone types map by name and null stays null. With no else branch, a new ordering
     * zone type has to be handled here before the code compiles.
     */
    private fun GeofenceZoneType?.toWebsocketGeofenceZoneType(): WebsocketActivity.GeofenceZone.Type? {
        return when (this) {
            null -> null
            GeofenceZoneType.FOG -> WebsocketActivity.GeofenceZone.Type.FOG
            GeofenceZoneType.RED -> WebsocketActivity.GeofenceZone.Type.RED
            GeofenceZoneType.LOW_SPEED -> WebsocketActivity.GeofenceZone.Type.LOW_SPEED
            GeofenceZoneType.OTHER -> WebsocketActivity.GeofenceZone.Type.OTHER
        }
    }

}
