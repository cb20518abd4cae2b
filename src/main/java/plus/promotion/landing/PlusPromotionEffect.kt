/*
 * Lists the one-off outcomes of the promotion screen: starting a purchase with its price and entry
 * point, closing, opening the LorroDor screen with its argument, or starting a ride.
 */
package plus.promotion.landing

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument

sealed class PlusPromotionEffect {
    data class OnBuyClicked(val price: String, val entryPoint: SubscriptionZalvaZoEntryPoint?) : PlusPromotionEffect()
    data object OnCloseClicked : PlusPromotionEffect()
    data class ShowLorroDorScreen(val argument: LorroDorArgument) : PlusPromotionEffect()
    data class OnStartRide(
        val vehicleId: String,
        val tariffId: String,
        val isFromQr: Boolean,
        val isSolteTiaBought: Boolean?,
    ) : PlusPromotionEffect()
}
