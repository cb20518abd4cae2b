/*
 * Builds and updates the ActiveRideModel for a ride in progress. getMapRentModel turns the raw
 * ActivityData into its domain form and flattens vehicle, charge, bonus money and order fields
 * into one model, using empty strings, zero or EMPTY when values are missing. Each update method
 * returns a copy with only one or two fields changed, so callers must apply each update to the
 * latest copy. rentTime starts empty and is filled only by updateRentTime, and getDistance gives
 * the first build and updateDistance the same distance format.
 */
package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import formatting.TransportTitleFormatter
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.feature_main_screen.active_ride.api.entity.ActiveRideModel

class RentMapper() {

    /**
     * Divides by 1000 and truncates toward zero, so 1850.0 gives "1" and 999.0 gives "0"; zero or
     * negative input also gives "0".
     */
    private fun getDistance(distance: Double): String {
        return if (distance > 0) (distance / 1000).toInt().toString() else "0"
    }

    fun getMapRentModel(
        activityData: ActivityData,
        transportType: TransportType,
        vehicle: Transport?
    ): ActiveRideModel {
        val myActivityData = ActivityDataDomain(activityData.activityResponse.toDomain(), activityData.model)
        // Only the vehicle field gets the passed transport; identifier, title, battery and charge
        // below still read the response's own transport.
        val updatedVehicle = if (vehicle != null) {
            myActivityData.vehicle.copy(transport = vehicle)
        } else {
            myActivityData.vehicle
        }

        val imageUrl = myActivityData.vehicle.model?.imgUrl ?: ""
        val displayName = myActivityData.vehicle.model?.displayName ?: ""
        val transportTitle = TransportTitleFormatter.formatter.format(transportType, myActivityData.vehicle.transport.identifier)
        val batteryPercent = myActivityData.vehicle.transport.charge?.batteryPercent ?: 0
        // The raw status string is matched against the ChargeStatus entries; a null or unknown
        // status falls back to EMPTY.
        val chargeStatus = ChargeResponse.ChargeStatus.entries.firstOrNull { it.status == myActivityData.vehicle.transport.charge?.status } ?: ChargeResponse.ChargeStatus.EMPTY
        val valueFormatted = myActivityData.bonusWithdrawnMoney?.valueFormatted.orEmpty()
        val culture = myActivityData.bonusWithdrawnMoney?.culture.orEmpty()
        val distance = getDistance(myActivityData.statistics?.distance ?: 0.0)

        val pelneVel = activityData.activityResponse.solteTia?.pelneVel
        val batteryForActiveInHours = myActivityData.vehicle.transport.charge?.batteryForActiveInHours
        val batteryForPassiveInHours = myActivityData.vehicle.transport.charge?.batteryForPassiveInHours
        // Carries only the battery percent and the two hour values into a new ChargeResponse, and
        // is null when the transport has no charge data.
        val bikeCharge = myActivityData.vehicle.transport.charge?.run { ChargeResponse(_batteryPercent, batteryForActiveInHours = batteryForActiveInHours, batteryForPassiveInHours = batteryForPassiveInHours) }
        // The raw response money object is passed here, while valueFormatted and culture above
        // come from the domain copy.
        val baseMoney = activityData.activityResponse.bonusWithdrawnMoney

        return ActiveRideModel(identifier = myActivityData.vehicle.transport.identifier,
            transportIdentifier = myActivityData.vehicle.transport.identifier,
            imageUrl = imageUrl,
            displayName = displayName,
            title = transportTitle,
            transportType = transportType,
            batteryPercent = batteryPercent,
            chargeStatus = chargeStatus,
            valueFormatted = valueFormatted,
            culture = culture,
            rentTime = "",
            distance = distance,
            lockType = myActivityData.lockType,
            lockCode = myActivityData.lockCode,
            status = myActivityData.status,
            rateId = myActivityData.rateId,
            orderId = myActivityData.order?.id,
            tariff = null,
            geofenceZone = myActivityData.geofenceZone,
            useLockCode = myActivityData.useLockCode,
            withInsurance = myActivityData.order?.withInsurance ?: false,
            startDateTime = myActivityData.order?.startDateTimeUtc,
            vehicle = updatedVehicle,
            pelneVel = pelneVel,
            charge = bikeCharge,
            bonusWithdrawnMoney = baseMoney)
    }

    /**
     * Changes only batteryPercent and chargeStatus; the charge object set in getMapRentModel is
     * left as it was, and an unknown status becomes EMPTY.
     */
    fun updateCharge(chargeResponse: ChargeResponse, rentModel: ActiveRideModel): ActiveRideModel {
        val batteryPercent = chargeResponse.batteryPercent
        val chargeStatus = ChargeResponse.ChargeStatus.entries.firstOrNull { it.status == chargeResponse.status }
            ?: ChargeResponse.ChargeStatus.EMPTY

        return rentModel.copy(
            batteryPercent = batteryPercent,
            chargeStatus = chargeStatus
        )
    }

    fun updateDistance(distance: Double, rentModel: ActiveRideModel): ActiveRideModel {
        return rentModel.copy(
            distance = getDistance(distance)
        )
    }

    fun updateLockStatus(rentModel: ActiveRideModel): ActiveRideModel {
        // This flips the flag instead of setting it, so a repeated call for the same lock event
        // inverts the state again.
        return rentModel.copy(isLocked = !rentModel.isLocked)
    }

    /**
     * Splits the seconds into parts: 3725 gives hours 1 and minutes 62, shown as "01:02:05"; 125
     * gives "02:05". Under an hour the minutes are not wrapped at 60. String.format uses the
     * default locale.
     */
    fun updateRentTime(elapsedTime: Long, rentModel: ActiveRideModel): ActiveRideModel {
        val minutes = elapsedTime / 60
        val hours = minutes / 60
        val rentTime = if (hours > 0) {
            String.format(
                "%02d:%02d:%02d",
                hours,
                minutes % 60,
                elapsedTime % 60
            )
        } else {
            String.format(
                "%02d:%02d",
                minutes,
                elapsedTime % 60
            )
        }
        return rentModel.copy(rentTime = rentTime)
    }
}
