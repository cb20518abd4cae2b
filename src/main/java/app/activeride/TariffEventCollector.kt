/*
 * Posts an OnShowPlusZalvaZo effect carrying the vehicle's transport, city and vendor ids with the
 * tariff's rate id and type. Unlike the tariff request, it reads no store state and sends no order
 * id.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle

internal class TariffEventCollector(
    private val vehicle: Vehicle,
    private val tariffModel: TariffModel
) : suspend (SimpleSyntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: SimpleSyntax<ActiveRideState, MainScreenEffect>
    ) {
        val transportId = vehicle.transport.identifier
        val tariffId = tariffModel.rateId
        val cityId = vehicle.transport.cityId
        val vendorId = vehicle.transport.vendorId
        val tariffType = tariffModel.tariffType
        store.postSideEffect(
            MainScreenEffect.OnShowPlusZalvaZo(
                id = transportId,
                tariffId = tariffId,
                tariffType = tariffType,
                isBooking = false,
                bookingChecked = true,
                storedTariffCode = null,
                cityId = cityId,
                vendorId = vendorId,
            )
        )
    }
}
