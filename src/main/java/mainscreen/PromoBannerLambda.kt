package mainscreen

import Dg.b_2
import Dg.f
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

internal class PromoBannerLambda : suspend (b_2<BannersState, MainScreenAction2>) -> Unit {
    /**
     * Dispatches the promo landing action with the Banner entry point, so the landing screen knows
     * it came from the banner.
     */
    override suspend fun invoke(store: b_2<BannersState, MainScreenAction2>) {
        store.f(
            MainScreenAction2.ShowSubscriptionZalvaZoScreen(
                SubscriptionZalvaZoEntryPoint.Banner
            )
        )
    }
}
