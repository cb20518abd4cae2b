/*
 * Wraps ActivityDomain and TransportModel into the fields that callers read, copying some values
 * straight across and deriving others with fallbacks. Every val is computed once at construction,
 * in declaration order, so status is asserted before vehicle is built. The vehicle property turns
 * activity location, charge, zones and status into a Transport from the transport module.
 * convertStatus translates the ordering status enum into the vehicle one. Only event can change
 * after construction.
 */
package ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity

import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.data_ordering.api.entity.ActivityEvent
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_transport.api.entity.ChargeResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

data class ActivityDataDomain(
    private val activityResponse: ActivityDomain,
    private val model: TransportModel
) {
    /**
     * Non-null assertion: building this class from an ActivityDomain whose status is null throws
     * NullPointerException. In that case no val declared after this one is ever initialised.
     */
    val status = activityResponse.status!!
    val bookingsTime = activityResponse.bookingsTime
    val allowableBookingTimeMinutes = activityResponse.allowableBookingTimeMinutes
    val statistics = activityResponse.statistics
    val bonusWithdrawnMoney = activityResponse.bonusWithdrawnMoney
    val order = activityResponse.order

    /**
     * The only mutable state. It starts as Undefined and is set by callers after construction.
     * Because it is declared in the class body, it takes no part in equals, hashCode or copy.
     */
    var event: ActivityEvent = ActivityEvent.Undefined

    val lockCode = activityResponse.lockCode
    /**
     * A missing lock type becomes LockType.NA, so readers never see null here, unlike lockCode
     * above, which stays nullable.
     */
    val lockType: LockType = activityResponse.lockType ?: LockType.NA
    val useLockCode: Boolean = activityResponse.useTransportLockCode

    /**
     * Built eagerly once per instance. The unnamed positional arguments are filled with constant
     * empty strings, null or false rather than activity data. displayedIdentifier and vendorId
     * fall back to empty strings, and vendorId is empty whenever there is no order. Coordinates
     * come from the activity location, which the mapper already defaults to an empty
     * MapCoordinatesModel.
     */
    val vehicle: Vehicle = Vehicle(
        Transport(
            vehicleIdentifier = activityResponse.vehicleIdentifier,
            displayedIdentifier = activityResponse.displayedIdentifier ?: "",
            coordinates = VehicleResponse.Coordinates(
                lat = activityResponse.location.latitude,
                lng = activityResponse.location.longitude
            ),
            bikeModelId = activityResponse.bikeModelId,
            vendorId = activityResponse.order?.vendorId ?: "",
            "",
            charge = ChargeResponse(
                batteryPercent = activityResponse.charge._batteryPercent,
                batteryForActiveInHours = activityResponse.charge.batteryForActiveInHours,
                batteryForPassiveInHours = activityResponse.charge.batteryForPassiveInHours,
                status = activityResponse.charge.status
            ),
            null,
            freeReason = "",
            currentReservationId = "",
            useZones = activityResponse.useZones ?: listOf(),
            endZones = activityResponse.endZones ?: listOf(),
            activityStatus = activityResponse.status?.convertStatus()
                ?: VehicleResponse.ActivityStatus.NA,
            null,
            null,
            false,
            null,
            "",
            false,
            nullableCoordinates = activityResponse.nullableCoordinates?: false,
        ),
        model = model
    )

    val rateId = activityResponse.rateId

    val geofenceZone = activityResponse.geofenceZone

    /**
     * Maps each ordering ActivityStatus constant to the VehicleResponse constant of the same name.
     * The when is an expression and must be exhaustive, so a new constant in the source enum stops
     * compilation until a branch is added.
     */
    private fun ru.altavan.data_ordering.api.entity.ActivityStatus.convertStatus(): VehicleResponse.ActivityStatus = when (this) {
        ActivityStatus.NA -> VehicleResponse.ActivityStatus.NA
        ActivityStatus.BOOKING -> VehicleResponse.ActivityStatus.BOOKING
        ActivityStatus.ORDERING -> VehicleResponse.ActivityStatus.ORDERING
        ActivityStatus.ORDERED -> VehicleResponse.ActivityStatus.ORDERED
        ActivityStatus.WAITING -> VehicleResponse.ActivityStatus.WAITING
        ActivityStatus.CLOSING -> VehicleResponse.ActivityStatus.CLOSING
        ActivityStatus.UNAVAILABLE -> VehicleResponse.ActivityStatus.UNAVAILABLE
    }
}
