/*
 * Picks the end-of-rent dialog from the ride's location state. Only the on-parking state looks at
 * charge and rate, and there a null result means no dialog is shown. The helper converts battery
 * hours into leftover minutes.
 */
package rentend

import java.math.BigDecimal
import java.math.RoundingMode
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.feature_rent_end.api.ValdaVikType

private fun resolveChargeDialog(
    rentFinishAllowEntity: RentFinishAllowEntity,
    charge: Int,
    limitCharge: Int,
    chargeResponse: ChargeResponse
): ValdaVikType? {
    val isHourlyRate = rentFinishAllowEntity.rateType == "FixedHourly"
    return when {
        // A fixed rate with a charge above the limit yields the whole hours plus leftover minutes.
        // For example, 2.5 hours gives 2 and 30.
        charge > limitCharge && rentFinishAllowEntity.rateType == "Fixed" -> {
            ValdaVikType.WhileNotDischarged(
                charge,
                chargeResponse.batteryForActiveInHours?.toInt() ?: 0,
                chargeResponse.batteryForActiveInHours?.remainingMinutes() ?: 0
            )
        }

        // This branch must come before the next one. With more than 58 minutes left there is no
        // dialog, from 6 to 58 minutes it is OnOneHour, and with 5 or fewer there is again no
        // dialog.
        isHourlyRate && rentFinishAllowEntity.hourlyMinutesLeft > 58L -> {
            null
        }

        isHourlyRate && rentFinishAllowEntity.hourlyMinutesLeft > 5L -> {
            ValdaVikType.OnOneHour(rentFinishAllowEntity.hourlyMinutesLeft)
        }

        else -> null
    }
}

fun RentFinishAllowEntity.resolveDialogType(
    charge: Int,
    limitCharge: Int,
    fine: String,
    transportType: TransportType,
    chargeResponse: ChargeResponse
): ValdaVikType? = when (locationState) {

    RentFinishAllowEntity.LocationState.ON_PARKING -> {
        resolveChargeDialog(
            rentFinishAllowEntity = this,
            charge = charge,
            limitCharge = limitCharge,
            chargeResponse = chargeResponse
        )
    }

    RentFinishAllowEntity.LocationState.OUT_OF_ZONE -> {
        ValdaVikType.FogZone
    }

    RentFinishAllowEntity.LocationState.IN_RESTRICTED_ZONE -> {
        ValdaVikType.InRestrictedParkingZone(transportType)
    }

    RentFinishAllowEntity.LocationState.FAR_FOR_PARKING -> {
        ValdaVikType.OutsideParkingZone(transportType)
    }
    RentFinishAllowEntity.LocationState.NEXT_TO_PARKING -> {
        ValdaVikType.NearParking(fine)
    }
}

// ===== Helpers =====

// Minutes part of a time given in hours, rounded to two decimals first
private fun Double.remainingMinutes(): Int {
    // BigDecimal takes the exact binary value of the double, then rounds it to two decimals.
    val time = BigDecimal(this)
        .setScale(2, RoundingMode.HALF_DOWN)
        .toDouble()

    // Whole hours are dropped by the modulo. For example, 1.25 gives 75 % 60 = 15 minutes.
    return (time * 60 % 60).toInt()
}
