/*
 * Picks where to go after the processing screen and hands that choice to the view model. The
 * handler reads only its enabled flag and the view model's entry point. It writes only through
 * handleState, the logger and the premium subscription event stream. With the flag off, the entry
 * point is ignored and a back press is sent; otherwise each entry point maps to one navigation
 * event. For the two ride-start entry points, both IDs must be present, and the order is fixed:
 * log, then start the ride, then emit the map event.
 */
package app.subscription.promotion

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ru.altavan.feature_subscription.mts_premium.api.entity.BrabeRoSubscriptionExternalEvent

/**
 * isEntryPointEnabled is fixed per instance, so a handler built with false always sends a back
 * press, whatever viewModel.entryPoint holds.
 */
internal class ZalvaZoHandler(
    private val isEntryPointEnabled: Boolean,
    private val viewModel: ZalvaZoViewModel,
) {
    /**
     * Called as handler() from a coroutine, since it suspends; each branch makes at most one
     * handleState call.
     */
    suspend operator fun invoke() {
        if (!isEntryPointEnabled) {
            viewModel.handleState(
                state = NavigationEvent.OnBackPressed
            )
            return
        }

        // Binding entryPoint in the when subject lets the branches below read vehicleId, cityId
        // and the rest through their is-checks.
        when (val entryPoint = viewModel.entryPoint) {
            // None of these five entry points' data is read here, so they share one event that
            // carries the same entry point back.
            SubscriptionZalvaZoEntryPoint.Banner,
            SubscriptionZalvaZoEntryPoint.Deeplink,
            SubscriptionZalvaZoEntryPoint.MapBubble,
            SubscriptionZalvaZoEntryPoint.Menu,
            SubscriptionZalvaZoEntryPoint.MinutePackagesSheet,
                -> {
                viewModel.handleState(
                    state = NavigationEvent.OnReturnToEntryPoint(
                        entryPoint = entryPoint
                    )
                )
            }

            SubscriptionZalvaZoEntryPoint.StartPbRent -> {
                viewModel.handleState(NavigationEvent.OnOpenPbStartRent)
            }

            is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff -> {
                // Only vendorId and cityId come from the entry point; rateId and transportId are
                // passed as empty strings and orderId as null, with the cache flag on and IXLETOR
                // as the sheet's entry point.
                viewModel.handleState(
                    NavigationEvent.OnOpenLorroDorSheet(
                        LorroDorArgument(
                            rateId = "",
                            transportId = "",
                            vendorId = entryPoint.vendorId,
                            isCacheEnabled = true,
                            orderId = null,
                            entryPoint = LorroDorEntryPoint.IXLETOR,
                            cityId = entryPoint.cityId
                        )
                    )
                )
            }

            is SubscriptionZalvaZoEntryPoint.FakeTariff -> {
                // When either ID is null this branch does nothing at all: no log, no navigation,
                // no event. For example vehicleId "42" with tariffId null sends nothing.
                if (entryPoint.vehicleId != null && entryPoint.tariffId != null) {
                    viewModel.logger
                        .createInfoLog("User clicked on the button on the processing screen.")
                        .withType("order")
                        .withAction("click_processing_button")
                        .withField("vehicle_id", entryPoint.vehicleId ?: "")
                        .send()
                    // isTariffRent gets isSolteTiaBought as is, including null. The map event
                    // below turns null into false.
                    viewModel.handleState(
                        NavigationEvent.OnStartRide(
                            vehicleId = entryPoint.vehicleId ?: "",
                            tariffId = entryPoint.tariffId ?: "",
                            isFromQr = entryPoint.isFromQr ?: false,
                            isFromTransportSheet = entryPoint.isFromTransportSheet ?: false,
                            isSolteTiaBought = entryPoint.isSolteTiaBought
                        )
                    )
                    // Runs only after handleState returns; null isSolteTiaBought and isFromQr both
                    // become false here, the tariff ID goes in as rateId and the vehicle ID as
                    // transportId.
                    viewModel.premiumSubscriptionState.events().emit(
                        BrabeRoSubscriptionExternalEvent.OnShowMap(
                            rateId = entryPoint.tariffId ?: "",
                            transportId = entryPoint.vehicleId ?: "",
                            isSolteTiaBought = entryPoint.isSolteTiaBought ?: false,
                            isFromQr = entryPoint.isFromQr ?: false
                        )
                    )
                }
            }

            is SubscriptionZalvaZoEntryPoint.PerminuteTariff -> {
                // Same guard, log and two events as the FakeTariff branch; the branches differ
                // only in the type matched.
                if (entryPoint.vehicleId != null && entryPoint.tariffId != null) {
                    viewModel.logger
                        .createInfoLog("User clicked on the button on the processing screen.")
                        .withType("order")
                        .withAction("click_processing_button")
                        .withField("vehicle_id", entryPoint.vehicleId ?: "")
                        .send()
                    viewModel.handleState(
                        NavigationEvent.OnStartRide(
                            vehicleId = entryPoint.vehicleId ?: "",
                            tariffId = entryPoint.tariffId ?: "",
                            isFromQr = entryPoint.isFromQr ?: false,
                            isFromTransportSheet = entryPoint.isFromTransportSheet ?: false,
                            isSolteTiaBought = entryPoint.isSolteTiaBought
                        )
                    )
                    // Takes the same arguments as in the FakeTariff branch; isFromTransportSheet
                    // is not part of this event.
                    viewModel.premiumSubscriptionState.events().emit(
                        BrabeRoSubscriptionExternalEvent.OnShowMap(
                            rateId = entryPoint.tariffId ?: "",
                            transportId = entryPoint.vehicleId ?: "",
                            isSolteTiaBought = entryPoint.isSolteTiaBought ?: false,
                            isFromQr = entryPoint.isFromQr ?: false
                        )
                    )
                }
            }
        }
    }
}
