/*
 * Posts a TariffRequest effect for a vehicle and tariff. It combines the vehicle's transport, city
 * and vendor ids and the tariff's rate id and type with the order id of the ride on the current
 * page.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle

internal class TariffActionCollector(
    private val vehicle: Vehicle,
    private val tariffModel: TariffModel
) : suspend (SimpleSyntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: SimpleSyntax<ActiveRideState, MainScreenEffect>
    ) {
        val rentOrder = store.state.activeRides.getOrNull(store.state.currentPage)
        val transportId = vehicle.transport.identifier
        val tariffId = tariffModel.rateId
        val cityId = vehicle.transport.cityId
        val vendorId = vehicle.transport.vendorId
        // When the current page holds no ride, the order id is an empty string rather than null.
        val orderId = rentOrder?.orderId ?: ""
        val tariffType = tariffModel.tariffType
        store.postSideEffect(
            MainScreenEffect.TariffRequest(
                id = transportId,
                tariffId = tariffId,
                tariffType = tariffType,
                isBooking = false,
                bookingChecked = true,
                storedTariffCode = null,
                cityId = cityId,
                vendorId = vendorId,
                orderId = orderId
            )
        )
    }
}
