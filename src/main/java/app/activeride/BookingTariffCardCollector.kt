/*
 * When a tariff card is shown for a vehicle and the first active ride is a booking, this logs a
 * card-view metric with the matching tariff's debit as the cost. It then hands the transport and
 * rate ids, with that booking flag, to the view model's onRideSelectedFromMap.
 */
package app.activeride

import app.sorting.toTariffType
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_ordering.api.entity.ActivityStatus

internal class BookingTariffCardCollector(
    private val vehicle: Vehicle,
    private val tariffModel: TariffModel,
    private val vm: ActiveRideViewModel,
    private val markerId: String
) : suspend (SimpleSyntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: SimpleSyntax<ActiveRideState, MainScreenEffect>
    ) {
        val transportId = vehicle.transport.identifier
        val tariffId = tariffModel.rateId
        val rideModel = store.state.activeRides.firstOrNull()
        val isBooking = rideModel?.status == ActivityStatus.BOOKING
        if (rideModel != null && isBooking) {
            val transport = rideModel.vehicle.transport
            // The first rate entry whose converted type equals the card's tariff type supplies the
            // debit. No rate, no match or no debit value gives a cost of 0.0f.
            val debit = (transport.rate?.entries?.firstOrNull {
                it.toTariffType() == tariffModel.tariffType
            }?.debit?.value ?: 0.0).toFloat()
            vm.logTransportEvent(
                transport = transport,
                event = AppMetricEvent.BOOKING_TARIFF_CARD_VIEW,
                estimateId = markerId,
                cost = debit
            )
        }
        // Selection is skipped when either id is null, but the metric above may still have been
        // logged.
        if (transportId != null && tariffId != null) {
            vm.onRideSelectedFromMap(transportId, tariffId, isBooking)
        }
    }
}
