/*
 * Suspending action that logs one analytics event through the view model's metric logger, with
 * parameters built from the given transport and error details. The event decides the map: error
 * details plus transport fields for a booking error, and transport fields plus prices and currency
 * for a booking tap or success.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import cyvirio.status.TransportMapper
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import unnamed.CurrencyByLocale

internal class TransportMetricLogger(
    private val event: AppMetricEvent,
    private val transport: Transport,
    private val errorCode: String,
    private val errorText: String,
    private val viewModel: TransportSheetViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only booking events carry parameters; other events are logged without them
        val params = when (event) {
            // errorCode and errorText are read only here; transport_number keeps just the digits
            // of identifier, so "AB-1234" gives "1234", and a missing charge becomes an empty
            // string.
            AppMetricEvent.BOOKING_ERROR -> mapOf(
                "booking_error_code" to errorCode,
                "booking_error_text" to errorText,
                "transport_type" to transport.type,
                "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                "transport_model" to transport.modelName,
                "transport_number" to transport.identifier.filter(Char::isDigit)
            )

            // Both prices come from TransportMapper as Float; currency is resolved by
            // CurrencyByLocale from the debit text.
            AppMetricEvent.BOOKING_TAP,
            AppMetricEvent.BOOKING_SUCCESS -> mapOf(
                "transport_type" to transport.type,
                "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                "transport_model" to transport.modelName,
                "transport_number" to transport.identifier.filter(Char::isDigit),
                "price_per_1_min_of_ride" to TransportMapper.getPerMinuteRate(transport).toFloat(),
                "price_per_fixed" to TransportMapper.getFixedRate(transport).toFloat(),
                "currency" to CurrencyByLocale.currencyFor(TransportMapper.getDebitText(transport))
            )

            else -> emptyMap()
        }
        // Every event is logged, including those with an empty map.
        viewModel.appMetricLogger.log(event, params)
    }
}
