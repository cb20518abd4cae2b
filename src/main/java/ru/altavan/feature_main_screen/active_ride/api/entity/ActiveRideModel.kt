/*
 * Holds the state of one active ride in a single data class, bringing together the vehicle, lock,
 * tariff, charge, zone and payment details taken from the transport and ordering entities.
 */
package ru.altavan.feature_main_screen.active_ride.api.entity

import java.util.Date
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.GeofenceZone
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.ValueMoney

/**
 * Six properties (charge, chargeStatus, cost, rentTime, distance, emojiId) are var and can change
 * in place. Equality, hashCode and copy use every constructor property, so such a change alters
 * equality and hash, and an earlier copy keeps the old values.
 */
data class ActiveRideModel(
    val transportIdentifier: String,
    val vehicleIdentifier: String,
    val imageUrl: String,
    val name: String,
    val number: String,
    val type: TransportType,
    var charge: Int,
    var chargeStatus: ChargeResponse.ChargeStatus,
    var cost: String,
    val culture: String,
    var rentTime: String,
    val bookingTime: String = "",
    val bookingTimeMillis: Long = 0,
    var distance: String,
    val lockType: LockType,
    val lockCode: String?,
    val isLocked: Boolean = false,
    val status: ActivityStatus,
    val rentId: String?,
    val orderId: String?,
    val tariffModel: TariffModel?,
    val geofenceZone: GeofenceZone?,
    val useLock: Boolean?,
    val withInsurance: Boolean,
    var emojiId: Int? = null,
    val startDateTimeUtc: Date?,
    val vehicle: Vehicle,
    val solteTiaPelneVel: Int?= null,
    val solteTiaTimeLeftMinutes: Int?= null,
    val chargeResponse: ChargeResponse?,
    val bonusWithdrawnMoney: ValueMoney?
)
