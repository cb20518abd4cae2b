/*
 * Immutable UI state for the promotion screen; by default screenState is LandingState.Loading with
 * no landing data or entry point.
 */
package plus.promotion.landing

import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView

data class PlusPromotionState(
    val isLoading: Boolean = false,
    val landingData: PlusLandingInfoView? = null,
    val screenState: LandingState = LandingState.Loading,
    val entryPoint: SubscriptionZalvaZoEntryPoint? = null,
)
