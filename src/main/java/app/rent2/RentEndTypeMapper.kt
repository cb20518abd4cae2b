/*
 * Decides which rent-end UI to show. toRentEndType picks the lock-handling flow from the
 * activity's transport and lock fields. toDialogType picks a warning dialog from the parking
 * location state. For the ON_PARKING state, it defers to fixedRentDialog, which checks the tariff
 * and battery rules.
 */
package app.rent2

import app.rent3.RentEndData
import java.math.BigDecimal
import java.math.RoundingMode
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.feature_rent_end.api.ValdaVikType
import ru.altavan.feature_rent_end.api.RentEndType

class RentEndTypeMapper {

    // Minutes part of a time given in hours, after rounding the hours to two decimals
    private fun Double.toMinutePart(): Int {
        val remainHours = BigDecimal(this).setScale(2, RoundingMode.HALF_DOWN).toDouble()
        // Example: 2.5 hours stays 2.50, times 60 is 150, and 150 % 60 leaves 30 minutes.
        return (remainHours.times(60) % 60).toInt()
    }

    /**
     * Returns null when no fixed-tariff warning applies, meaning the rent can end without this
     * dialog.
     */
    private fun fixedRentDialog(
        rentFinishAllowEntity: RentFinishAllowEntity,
        charge: Int,
        limitCharge: Int,
        chargeResponse: ChargeResponse?
    ): ValdaVikType? = when {
        // Only a Fixed tariff with charge strictly above the limit warns; the hours are truncated
        // and the minutes come from toMinutePart.
        rentFinishAllowEntity.rateType == RENT_FIXED && charge > limitCharge -> {
            ValdaVikType.WhileNotDischarged(
                charge, chargeResponse?.batteryForActiveInHours?.toInt() ?: 0,
                chargeResponse?.batteryForActiveInHours?.toMinutePart() ?: 0
            )
        }

        rentFinishAllowEntity.rateType == RENT_FIXED_HOURLY -> {
            // Five or fewer hourly minutes left gives no dialog.
            if (rentFinishAllowEntity.hourlyMinutesLeft > 5)
                ValdaVikType.OnOneHour(rentFinishAllowEntity.hourlyMinutesLeft)
            else
                null
        }

        else -> null
    }

    /**
     * The when is exhaustive over locationState, and only the ON_PARKING branch can return null.
     */
    fun toDialogType(rentEndData: RentEndData): ValdaVikType? = when (rentEndData.rentFinishAllowEntity.locationState) {
        RentFinishAllowEntity.LocationState.ON_PARKING -> fixedRentDialog(
            rentEndData.rentFinishAllowEntity,
            rentEndData.charge,
            rentEndData.limitCharge,
            rentEndData.chargeResponse)

        RentFinishAllowEntity.LocationState.OUT_OF_ZONE -> ValdaVikType.FogZone

        RentFinishAllowEntity.LocationState.IN_RESTRICTED_ZONE -> ValdaVikType.InRestrictedParkingZone(
            rentEndData.transportType
        )

        RentFinishAllowEntity.LocationState.FAR_FOR_PARKING -> ValdaVikType.OutsideParkingZone(
            rentEndData.transportType
        )

        RentFinishAllowEntity.LocationState.NEXT_TO_PARKING -> ValdaVikType.NearParking(
            rentEndData.fine
        )
    }

    /**
     * Branch order matters: Bike wins regardless of lock, and only an explicit false for
     * useTransportLockCode forces FreeFloat, while null falls through to lockType.
     */
    fun toRentEndType(websocketActivity: WebsocketActivity): RentEndType = when {
        websocketActivity.transportType == WebsocketActivity.TransportType.Bike -> RentEndType.Bike
        websocketActivity.useTransportLockCode == false -> RentEndType.FreeFloat
        else -> when (websocketActivity.lockType) {
            // A missing lock code becomes an empty string.
            WebsocketActivity.LockType.Code -> RentEndType.CodeLock(
                websocketActivity.lockCode ?: ""
            )

            WebsocketActivity.LockType.TwoInOne -> RentEndType.TwoInOne

            WebsocketActivity.LockType.Carbine,
            WebsocketActivity.LockType.Electro -> RentEndType.Carbine

            WebsocketActivity.LockType.Electronic -> RentEndType.Electronic

            // An unknown or absent lock type falls back to FreeFloat, like vehicles without lock
            // codes.
            WebsocketActivity.LockType.NA, null -> RentEndType.FreeFloat
        }
    }


    companion object {
        private const val RENT_FIXED = "Fixed"
        private const val RENT_FIXED_HOURLY = "FixedHourly"
    }
}
