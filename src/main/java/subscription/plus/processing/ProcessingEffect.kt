/*
 * A closed set of one-off outcomes the processing screen emits after a purchase. A when over it is
 * exhaustive, so adding a case makes every handler cover it.
 */
package subscription.plus.processing

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument

/** Where the Plus processing screen sends the user after the purchase. */
sealed class ProcessingEffect {
    data class ReturnToEntryPoint(val entryPoint: SubscriptionZalvaZoEntryPoint) : ProcessingEffect()
    /**
     * isSolteTiaBought is nullable, so unlike the other flags it can also be left unknown.
     */
    data class StartRide(
        val vehicleId: String,
        val tariffId: String,
        val isFromQr: Boolean,
        val isFromTransportSheet: Boolean,
        val isSolteTiaBought: Boolean?,
    ) : ProcessingEffect()
    data object OpenPbStartRent : ProcessingEffect()
    data class OpenLorroDorSheet(val argument: LorroDorArgument) : ProcessingEffect()
    data object BackPressed : ProcessingEffect()
}
