/*
 * Receives promo banner lists from a flow, converts the first PLUS banner with the refresh token
 * and puts it in the view model's state. It then marks the promo banner as shown and sends a
 * screen-view metric.
 */
package plus.promotion.landing

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.toView

/**
 * Обрабатывает список промо-баннеров и находит баннер типа [SubscriptionType.PLUS],
 * чтобы передать его данные в стейт вьюмодели.
 */
internal class PlusLandingCollector<T : Any?>(
    private val viewModel: PlusPromotionViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime, not the element type.
        @Suppress("UNCHECKED_CAST")
        collectPlus(value as List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?)
    }

    private suspend fun collectPlus(items: List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?) {
        // A null list returns early with no state change, flag or metric.
        val banners = items ?: return
        val token = viewModel.endpointResolver.getRefreshToken().orEmpty()
        val plusBanner = banners.firstOrNull { it.name == SubscriptionType.PLUS }
        val view = plusBanner?.toView(token)
        // With no PLUS banner, landingData becomes null but the screen still switches to Content.
        viewModel.updateState { state -> state.copy(landingData = view, screenState = LandingState.Content) }
        viewModel.dataStoreRepository.setPromoBannerShown(true)
        viewModel.sendScreenViewMetric()
    }
}
