/*
 * Turns a mapped active ride into the values the ride screen reads, plus a Vehicle built from it.
 * Property initializers copy or default fields of the wrapped ActivityDomain. The init block then
 * builds a Transport from the activity's identifier, location, charge, model id, zones and
 * converted status, and pairs it with the given TransportModel. Initializers run in declaration
 * order, so status is checked before the init block runs.
 */
package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import java.util.Date

import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.data_ordering.api.entity.ActivityEvent
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.GeofenceZone
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.Order
import ru.altavan.data_ordering.api.entity.StatisticsResponse
import ru.altavan.data_ordering.api.entity.ValueMoney
import ru.altavan.data_transport.api.entity.ChargeResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * Active ride data derived from an [ActivityDomain] and its transport model
 */
data class ActivityDataDomain(
    private val activityResponse: ActivityDomain,
    private val model: TransportModel
) {
    val status: ActivityStatus = activityResponse.status!!
    val bookingsTime: Date? = activityResponse.bookingsTime
    val allowableBookingTimeMinutes: Int? = activityResponse.allowableBookingTimeMinutes
    val statistics: StatisticsResponse? = activityResponse.statistics
    val bonusWithdrawnMoney: ValueMoney? = activityResponse.bonusWithdrawnMoney
    val order: Order? = activityResponse.order
    /**
     * Mutable and outside the primary constructor, so it is left out of equals, hashCode and
     * toString, and copy() resets it to Undefined.
     */
    var event: ActivityEvent = ActivityEvent.Undefined

    val lockCode: String? = activityResponse.lockCode
    /**
     * A missing lock type becomes LockType.NA rather than null.
     */
    val lockType: LockType = activityResponse.lockType ?: LockType.NA
    val useLockCode: Boolean = activityResponse.useTransportLockCode
    val vehicle: Vehicle
    val rateId: String? = activityResponse.rateId
    val geofenceZone: GeofenceZone? = activityResponse.geofenceZone


    init {
        // After mapping, this is an empty string when the response had no vehicle identifier.
        val public: String = activityResponse.vehicleIdentifier
        val coordinates = VehicleResponse.Coordinates(
            activityResponse.location.latitude,
            activityResponse.location.longitude
        )
        // Rebuilds the charge as the data_transport ChargeResponse from the data_ordering one,
        // with null as its second argument.
        val charge: ChargeResponse? = ChargeResponse(
            activityResponse.charge._batteryPercent,
            null,
            activityResponse.charge.batteryForActiveInHours,
            activityResponse.charge.batteryForPassiveInHours,
            activityResponse.charge.status
        )
        val modelTransportId = activityResponse.bikeModelId
        val status: VehicleResponse.ActivityStatus =
            activityResponse.status?.let { convertStatus(it) }
                ?: VehicleResponse.ActivityStatus.NA
        val useZones: List<String> = activityResponse.useZones ?: emptyList()
        // Transport.closeLockEndZones is filled from endZones, not from the activity's
        // closeLockEndZones field.
        val endZonesZones = activityResponse.endZones ?: emptyList()

        // Values the activity does not carry are filled with empty strings, null or false. The
        // Transport's own lockCode and lockType stay empty, while the activity's values are
        // exposed through the properties above.
        val transport =
            Transport(
                public = public,
                masterId = "",
                coordinatesModel = coordinates,
                modelTransportId = modelTransportId,
                model = "",
                chargeResponse = charge,
                charge = null,
                customerId = "",
                useZones = useZones,
                closeLockEndZones = endZonesZones,
                activityStatus = status,
                batteryForActiveInHours = null,
                type = null,
                oneLockModule = false,
                lockType = null,
                lockCode = ""
            )
        vehicle = Vehicle(transport, model)
    }

    /**
     * Maps each ordering status to the VehicleResponse status of the same name. Because the when
     * is exhaustive over the enum, a new ActivityStatus constant breaks compilation until a branch
     * is added.
     */
    private fun convertStatus(status: ActivityStatus): VehicleResponse.ActivityStatus =
        when (status) {
            ActivityStatus.NA -> VehicleResponse.ActivityStatus.NA
            ActivityStatus.BOOKING -> VehicleResponse.ActivityStatus.BOOKING
            ActivityStatus.ORDERING -> VehicleResponse.ActivityStatus.ORDERING
            ActivityStatus.ORDERED -> VehicleResponse.ActivityStatus.ORDERED
            ActivityStatus.WAITING -> VehicleResponse.ActivityStatus.WAITING
            ActivityStatus.CLOSING -> VehicleResponse.ActivityStatus.CLOSING
            ActivityStatus.UNAVAILABLE -> VehicleResponse.ActivityStatus.UNAVAILABLE
        }
}
