/*
 * Builds a map of analytics attributes for a booking metric event and hands it, with the event, to
 * the view model's metric logger. The class is itself a suspend function taking a store scope, so
 * the work runs when that function is invoked, though the scope is never read. Private Transport
 * extensions derive each attribute from the transport's charge, identifier and rate entries,
 * falling back to empty strings or zeros when data is missing. The when block chooses which
 * attributes each event carries.
 */
package app.activeride

import app.sorting.toTariffType
import store.StoreScope
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import unnamed.CurrencyByLocale

/** Sends a booking metric event enriched with transport and tariff details. */
internal class BookingMetricsLambda(
    val event: AppMetricEvent,
    val transport: Transport,
    val viewModel: ActiveRideViewModel,
    val tariffName: String,
    val tariffPrice: Float,
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    /**
     * Battery percent as text; an empty string when charge or its percent is null, so the
     * attribute is always present.
     */
    private fun Transport.chargeForMetrics() =
        charge?.batteryPercent?.toString() ?: ""

    /**
     * Keeps digit characters only, so "AB-1234" becomes "1234"; an identifier without digits
     * yields an empty string.
     */
    private fun Transport.trimmedIdentifier() =
        identifier.filter { char -> char.isDigit() }

    /**
     * Takes the debit value of the first rate entry whose toTariffType equals type; yields 0.0
     * when rate is null, no entry matches or the debit is missing, and callers convert it to
     * Float.
     */
    private fun Transport.getTariffValue(type: TariffModel.TariffType) =
        rate?.entries?.find { response -> response.toTariffType() == type }?.debit?.value ?: 0.0

    /**
     * Reads insurance from the first rate entry only; the fallback is the Int 0.
     */
    private fun Transport.getInsurance() =
        rate?.entries?.firstOrNull()?.insuranceCost?.value ?: 0

    /**
     * Currency comes from the culture of the first rate entry's debit, with an empty string passed
     * when any link is missing.
     */
    private fun Transport.getCurrency() =
        CurrencyByLocale.currencyFor(
            rate?.entries?.firstOrNull()?.debit?.culture ?: ""
        )

    /**
     * The store argument is unused; the event is logged directly.
     */
    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        val metrics = when (event) {
            // The daily flag is true whenever customerSolteTia is non-null, whatever it holds.
            AppMetricEvent.BOOKING_TRANSPORT_CARD_VIEW -> mapOf(
                "transport_type" to transport.type,
                "transport_charge" to transport.chargeForMetrics(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier(),
                "price_per_1_min_of_ride" to transport.getTariffValue(TariffModel.TariffType.PERMINUTE)
                    .toFloat(),
                "booking_with_active_subs" to viewModel.subscriptionInteractor.hasActiveSubscription(),
                "booking_with_active_daily" to (transport.customerSolteTia != null),
                "price_per_fixed" to transport.getTariffValue(TariffModel.TariffType.FIXED)
                    .toFloat(),
                "currency" to transport.getCurrency()
            )

            // Daily tap sends only the four transport descriptors, with no prices, flags or
            // currency.
            AppMetricEvent.BOOKING_FAKE_TARIFF_DAILY_TAP -> mapOf(
                "transport_type" to transport.type,
                "transport_charge" to transport.chargeForMetrics(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier()
            )

            AppMetricEvent.BOOKING_FAKE_TARIFF_SUBS_TAP -> mapOf(
                "transport_type" to transport.type,
                "transport_charge" to transport.chargeForMetrics(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier(),
                "price_per_1_min_of_ride" to transport.getTariffValue(TariffModel.TariffType.PERMINUTE)
                    .toFloat(),
                "currency" to transport.getCurrency()
            )

            // Both cancel events share one attribute set without the subscription flags.
            AppMetricEvent.BOOKING_CANCELLED,
            AppMetricEvent.BOOKING_CANCEL_TAP -> mapOf(
                "transport_type" to transport.type,
                "transport_charge" to transport.chargeForMetrics(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier(),
                "price_per_1_min_of_ride" to transport.getTariffValue(TariffModel.TariffType.PERMINUTE)
                    .toFloat(),
                "price_per_fixed" to transport.getTariffValue(TariffModel.TariffType.FIXED)
                    .toFloat(),
                "currency" to transport.getCurrency()
            )

            // tariffName and tariffPrice appear only in this event and BOOKING_TARIFF_TAP; every
            // other event ignores them.
            AppMetricEvent.BOOKING_TARIFF_CARD_VIEW -> mapOf(
                "tariff_name" to tariffName,
                "tariff_price" to tariffPrice,
                "transport_type" to transport.type,
                "transport_charge" to transport.chargeForMetrics(),
                "price_per_1_min_of_ride" to transport.getTariffValue(TariffModel.TariffType.PERMINUTE)
                    .toFloat(),
                "insurance_price" to transport.getInsurance(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier(),
                "currency" to transport.getCurrency(),
                "booking_with_active_subs" to viewModel.subscriptionInteractor.hasActiveSubscription(),
                "booking_with_active_daily" to (transport.customerSolteTia != null)
            )

            AppMetricEvent.BOOKING_TARIFF_TAP -> mapOf(
                "tariff_name" to tariffName,
                "tariff_price" to tariffPrice,
                "transport_type" to transport.type,
                "price_per_1_min_of_ride" to transport.getTariffValue(TariffModel.TariffType.PERMINUTE)
                    .toFloat(),
                "transport_charge" to transport.chargeForMetrics(),
                "transport_model" to transport.modelName,
                "transport_number" to transport.trimmedIdentifier(),
                "currency" to transport.getCurrency(),
                "booking_with_active_subs" to viewModel.subscriptionInteractor.hasActiveSubscription(),
                "booking_with_active_daily" to (transport.customerSolteTia != null)
            )

            else -> emptyMap<String, Any?>()
        }
        // Runs for every event, so events outside the when are still logged, with an empty map.
        viewModel.appMetricLogger.logEvent(event, metrics)
    }
}
