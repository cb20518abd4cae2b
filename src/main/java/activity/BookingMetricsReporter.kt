/*
 * Turns a booking-flow metric event and the transport it concerns into a map of event parameters,
 * then hands both to the metric logger. The single method picks which fields to send by branching
 * on the event kind. Rates, currency culture and battery charge are read from the transport, and
 * some branches also ask the subscription interactor whether a subscription is active. Missing
 * data becomes a default value (0f, 0 or an empty string), so the parameter map is always built.
 */
package activity

import app.sorting.toTariffType
import metrics.AppMetricLogger
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import unnamed.CurrencyByLocale

/**
 * Reports booking-flow metric events.
 */
class BookingMetricsReporter(
    private val subscriptionInteractor: SubscriptionInteractor,
    private val appMetricLogger: AppMetricLogger,
) {

    /**
     * Builds the parameter map for one event and logs it in the same call; tariffName and
     * tariffPrice are read only by the tariff card view and tariff tap branches, so other callers
     * can leave the defaults.
     */
    @Suppress("MagicNumber", "ImplicitDefaultLocale")
    suspend fun logBookingEvent(
        transport: Transport,
        event: AppMetricEvent,
        tariffName: String = "",
        tariffPrice: Float = 0f,
    ) {
        // Each branch returns its own key set, so the same key appears only for the events whose
        // branch lists it.
        val params = when (event) {
            AppMetricEvent.BOOKING_TRANSPORT_CARD_VIEW -> {
                // Takes the first rate entry whose tariff type is PERMINUTE, so with entries
                // [FIXED 50, PERMINUTE 7] this gives 7f; it falls back to 0f when there are no
                // rates, no such entry, or no debit value.
                val perMinuteRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toFloat() ?: 0f
                // With the same entries [FIXED 50, PERMINUTE 7], this picks the FIXED entry and
                // gives 50f, or 0f when none is found.
                val fixedRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.FIXED }
                    ?.debit?.value?.toFloat() ?: 0f
                // Culture comes from the first entry whatever its tariff type, so in the example
                // above it is the FIXED entry's culture; it falls back to an empty string when
                // absent.
                val culture = transport.rate?.entries?.firstOrNull()
                    ?.debit?.culture ?: ""

                // transport_charge is the battery percent as text, for example 87 gives "87", or
                // an empty string without charge data. transport_number keeps only the digits, so
                // "AB-1234" becomes "1234". booking_with_active_daily is true whenever
                // customerSolteTia is non-null.
                mapOf(
                    "transport_type" to transport.type,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                    "price_per_1_min_of_ride" to perMinuteRate,
                    "booking_with_active_subs" to subscriptionInteractor.hasActiveSubscription(),
                    "booking_with_active_daily" to (transport.customerSolteTia != null),
                    "price_per_fixed" to fixedRate,
                    "currency" to CurrencyByLocale.currencyFor(culture),
                )
            }

            AppMetricEvent.BOOKING_TARIFF_CARD_VIEW -> {
                val perMinuteRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toFloat() ?: 0f
                // Insurance cost is read from the first rate entry only and defaults to 0 when
                // missing.
                val insurance = transport.rate?.entries?.firstOrNull()
                    ?.insuranceCost?.value ?: 0
                val culture = transport.rate?.entries?.firstOrNull()
                    ?.debit?.culture ?: ""

                // This is the only branch that sends insurance_price; it sends the caller's tariff
                // name and price alongside the transport's own rates.
                mapOf(
                    "tariff_name" to tariffName,
                    "tariff_price" to tariffPrice,
                    "transport_type" to transport.type,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "price_per_1_min_of_ride" to perMinuteRate,
                    "insurance_price" to insurance,
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                    "currency" to CurrencyByLocale.currencyFor(culture),
                    "booking_with_active_subs" to subscriptionInteractor.hasActiveSubscription(),
                    "booking_with_active_daily" to (transport.customerSolteTia != null),
                )
            }

            // This branch carries the same keys as the tariff card view except insurance_price.
            AppMetricEvent.BOOKING_TARIFF_TAP -> {
                val perMinuteRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toFloat() ?: 0f
                val culture = transport.rate?.entries?.firstOrNull()
                    ?.debit?.culture ?: ""

                mapOf(
                    "tariff_name" to tariffName,
                    "tariff_price" to tariffPrice,
                    "transport_type" to transport.type,
                    "price_per_1_min_of_ride" to perMinuteRate,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                    "currency" to CurrencyByLocale.currencyFor(culture),
                    "booking_with_active_subs" to subscriptionInteractor.hasActiveSubscription(),
                    "booking_with_active_daily" to (transport.customerSolteTia != null),
                )
            }

            // This branch sends no subscription or daily flags, so it does not query the
            // subscription interactor.
            AppMetricEvent.BOOKING_FAKE_TARIFF_SUBS_TAP -> {
                val perMinuteRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toFloat() ?: 0f
                val culture = transport.rate?.entries?.firstOrNull()
                    ?.debit?.culture ?: ""

                mapOf(
                    "transport_type" to transport.type,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                    "price_per_1_min_of_ride" to perMinuteRate,
                    "currency" to CurrencyByLocale.currencyFor(culture),
                )
            }

            // This branch sends only the four transport identity fields, with no rates or
            // currency.
            AppMetricEvent.BOOKING_FAKE_TARIFF_DAILY_TAP -> {
                mapOf(
                    "transport_type" to transport.type,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                )
            }

            // Both cancellation events share one parameter set, which includes both the per-minute
            // and fixed rates.
            AppMetricEvent.BOOKING_CANCELLED,
            AppMetricEvent.BOOKING_CANCEL_TAP,
            -> {
                val perMinuteRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toFloat() ?: 0f
                val fixedRate = transport.rate?.entries
                    ?.find { it.toTariffType() == TariffModel.TariffType.FIXED }
                    ?.debit?.value?.toFloat() ?: 0f
                val culture = transport.rate?.entries?.firstOrNull()
                    ?.debit?.culture ?: ""

                mapOf(
                    "transport_type" to transport.type,
                    "transport_charge" to (transport.charge?.batteryPercent?.toString() ?: ""),
                    "transport_model" to transport.modelName,
                    "transport_number" to transport.identifier.filter { it.isDigit() },
                    "price_per_1_min_of_ride" to perMinuteRate,
                    "price_per_fixed" to fixedRate,
                    "currency" to CurrencyByLocale.currencyFor(culture),
                )
            }

            else -> emptyMap()
        }

        // Logging happens for every event, including those handled by the else branch, which
        // arrive with an empty parameter map.
        appMetricLogger.logEvent(event, params)
    }
}
