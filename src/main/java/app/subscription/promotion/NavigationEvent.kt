/*
 * Lists the navigation requests as a sealed set, so a when expression over NavigationEvent must
 * cover every case. Two cases are singletons without data, and three carry values such as an entry
 * point, a sheet argument or ride details.
 */
package app.subscription.promotion

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument

sealed class NavigationEvent {
    data object OnOpenPbStartRent : NavigationEvent()

    data object OnBackPressed : NavigationEvent()

    data class OnReturnToEntryPoint(
        val entryPoint: SubscriptionZalvaZoEntryPoint
    ) : NavigationEvent()

    data class OnOpenLorroDorSheet(
        val argument: LorroDorArgument,
    ) : NavigationEvent()

    /**
     * isSolteTiaBought is nullable, so null is a third state apart from true and false.
     */
    data class OnStartRide(
        val vehicleId: String,
        val tariffId: String,
        val isFromQr: Boolean,
        val isFromTransportSheet: Boolean,
        val isSolteTiaBought: Boolean?,
    ) : NavigationEvent()
}
