/*
 * Builds a property map for one analytics event and logs it through the view model's metric
 * logger, as a suspend function object run against the start-ride store scope. Only
 * BOOKING_TARIFF_SELECTED gets properties: they come from the tariff and transport values passed
 * in at construction and from the store's current rate. Every other event is logged with an empty
 * map.
 */
package startride

import app.sorting.toTariffType
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionType
import store.StoreScope
import unnamed.CurrencyByLocale

/**
 * Constructor values are fixed when the object is created, while state.currentRate is read only
 * when invoke runs.
 */
class AnalyticsEventSender(
    private val event: AppMetricEvent,
    private val tariffName: String,
    private val tariffPrice: Float,
    private val transport: Transport,
    private val insurancePrice: Float,
    private val isCashbackUsed: Boolean,
    private val isPromocodeActive: Boolean,
    private val viewModel: StartRideViewModel
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        with(scope) {
            val props = when (event) {
                AppMetricEvent.BOOKING_TARIFF_SELECTED -> {
                    val charge = transport.charge
                    val rate = transport.rate
                    // Takes the first rate entry whose tariff type maps to PERMINUTE and uses its
                    // debit value. The result is 0.0 when the rate is null, no entry matches, or
                    // the debit is missing. For example, a per-minute debit of 5.0 is logged as
                    // 5.0f.
                    val pricePerMin = rate?.entries?.find {
                        it.toTariffType() == TariffModel.TariffType.PERMINUTE
                    }?.debit?.value ?: 0.0
                    val startRideReducer = state.currentRate
                    // The culture comes from the first entry of any tariff type, not from the
                    // per-minute one, and is an empty string when there are no entries.
                    val currency = rate?.entries?.firstOrNull()?.debit?.culture ?: ""
                    // transport_number keeps digits only, so "AB-123" becomes "123".
                    // booking_with_active_subs is also true when currentRate is null, because null
                    // is not equal to SubscriptionType.None.
                    mapOf(
                        "tariff_name" to tariffName,
                        "tariff_price" to tariffPrice,
                        "transport_type" to transport.type,
                        "transport_charge" to (charge?.batteryPercent?.toString() ?: ""),
                        "insurance_price" to insurancePrice,
                        "transport_model" to transport.modelName,
                        "price_per_1_min_of_ride" to pricePerMin.toFloat(),
                        "transport_number" to transport.identifier.filter { it.isDigit() },
                        "currency" to CurrencyByLocale.currencyFor(currency),
                        "cashback_is_used" to isCashbackUsed,
                        "promocode_is_active" to isPromocodeActive,
                        "booking_with_active_subs" to (startRideReducer?.subscriptionType != SubscriptionType.None),
                        "booking_with_active_daily" to (transport.customerSolteTia != null)
                    )
                }

                else -> emptyMap()
            }
            // Runs for every event, including those whose map is empty.
            viewModel.appMetricLogger.log(event, props)
        }
    }
}
