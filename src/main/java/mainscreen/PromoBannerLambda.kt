/*
 * An Orbit intent body that only posts a ShowSubscriptionZalvaZoScreen side effect with the Banner
 * entry point, leaving BannersState unchanged because it never calls reduce.
 */
package mainscreen

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

internal class PromoBannerLambda : suspend (Syntax<BannersState, MainScreenAction2>) -> Unit {
    override suspend fun invoke(store: Syntax<BannersState, MainScreenAction2>) {
        store.postSideEffect(
            MainScreenAction2.ShowSubscriptionZalvaZoScreen(
                SubscriptionZalvaZoEntryPoint.Banner
            )
        )
    }
}
