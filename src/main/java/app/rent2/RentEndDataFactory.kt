/*
 * Assembles the RentEndData snapshot shown when a rent is being finished. It pulls penalty and
 * charge-limit settings from the flag config repository, delegates charge, lock and transport
 * conversion to the injected mappers, and fills the remaining fields from the activity.
 * RentEndTypeMapper.toDialogType later reads this snapshot.
 */
package app.rent2

import app.rent3.RentEndData
import java.math.BigDecimal
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

class RentEndDataFactory(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val chargeMapper: ChargeMapper,
    private val rentEndTypeMapper: RentEndTypeMapper,
    private val transportTypeMapper: TransportTypeMapper
) {
    fun create(
        activity: WebsocketActivity,
        rentFinishAllowEntity: RentFinishAllowEntity
    ): RentEndData {
        val config = flagrConfigRepository.getPenaltyRentFinishingConfig()
        // Penalty and currency are joined with no separator, so a penalty of 50 and a currency of
        // "₽" give "50₽".
        val fine = "${config.penalty}${config.currency}"
        // Scales batteryPercent by 100 through BigDecimal and truncates to Int, so 0.575 gives 57;
        // a missing charge gives 0.
        val charge = BigDecimal.valueOf((activity.charge?.batteryPercent ?: 0).toDouble()).multiply(BigDecimal(100)).toInt()
        // A missing configured limit falls back to 40; the limit is compared against the scaled
        // charge above.
        val limitCharge = flagrConfigRepository.getFixTariffChargeConfig().charge ?: 40
        return RentEndData(
            chargeResponse = chargeMapper.toChargeResponse(activity.charge),
            charge = charge,
            limitCharge = limitCharge,
            fine = fine,
            rentEndType = rentEndTypeMapper.toRentEndType(activity),
            rentFinishAllowEntity = rentFinishAllowEntity,
            transportIdentifier = activity.transportIdentifier ?: "",
            transportType = transportTypeMapper.map(activity.transportType),
            duration = activity.statistics?.elapsedSeconds?.toString() ?: "",
            distance = activity.statistics?.distance?.toString() ?: ""
        )
    }
}
