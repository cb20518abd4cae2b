/*
 * Effects that SubscriptionZalvaZoViewModel emits and BrabeRoPromotionScreen turns into
 * navigation; the entry point and period type travel along for the processing screen.
 */
package promotion.landing

import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

/**
 * One-off steps of the premium landing, handled by its screen.
 */
sealed class PromotionLandingEffect {
    data object Close : PromotionLandingEffect()

    data object OpenCardSelect : PromotionLandingEffect()

    data class OpenPeriodSheet(val entryPoint: SubscriptionZalvaZoEntryPoint) : PromotionLandingEffect()

    data class OpenSubscriptionProcess(
        val entryPoint: SubscriptionZalvaZoEntryPoint,
        val periodType: SubscriptionPeriodType,
    ) : PromotionLandingEffect()

    data class OpenWebView(val url: String) : PromotionLandingEffect()
}
