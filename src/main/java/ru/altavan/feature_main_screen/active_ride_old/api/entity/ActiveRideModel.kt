/*
 * Holds the state of one active ride in a single value: vehicle and transport identity, battery
 * charge, display strings for cost, rent time and distance, lock data, rent and order ids, tariff
 * and minute-pass details, and geofence, insurance and alert flags. As a data class it has no
 * behaviour of its own and gets equals, hashCode and copy from its constructor properties.
 */
package ru.altavan.feature_main_screen.active_ride_old.api.entity

import java.util.Date
import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.GeofenceZone
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.LowCharge

/**
 * shortCost, rentTime, distance and emojiId are var, so they can be changed on an existing
 * instance, which also changes its equals and hashCode results; all other properties change only
 * through copy. Callers may omit the booking time fields, isLocked, emojiId, the four pass
 * counters and lowCharge, since these have defaults.
 */
data class ActiveRideModel(
    val transportIdentifier: String,
    val vehicleIdentifier: String,
    val name: String,
    val number: String,
    val type: TransportType,
    val charge: Int,
    val chargeStatus: ChargeResponse.ChargeStatus,
    val batteryState: RenderQuality?,
    var shortCost: String,
    val cost: String,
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
    val minutePassId: String?,
    val customerMinutePassID: String?,
    val tariffModel: TariffModel?,
    val geofenceZone: GeofenceZone?,
    val useLock: Boolean?,
    val withInsurance: Boolean,
    var emojiId: Int? = null,
    val startDateTimeUtc: Date?,
    val vehicle: Vehicle,
    val solteTiaPelneVel: Int? = null,
    val solteTiaTimeLeftMinutes: Int? = null,
    val minutePassPelneVel: Int? = null,
    val minutePassTimeLeftMinutes: Int? = null,
    val lowCharge: LowCharge? = null,
    val isGeoAlertVisible: Boolean,
    val chargeResponse: ChargeResponse?,
    val bonusWithdrawnMoney: ValueMoney?,
    val isShowKilometers: Boolean
)
