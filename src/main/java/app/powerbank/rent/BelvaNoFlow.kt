/*
 * Dispatches navigation to the promo code detail for the held view, guarding against repeated
 * clicks with a flag in state.
 */
package app.powerbank.rent

import kotlinx.coroutines.delay
import ru.altavan.base_promocodes.api.BelvaNoView
import store.StoreScope
import store.dispatch

internal class BelvaNoFlow(
    private val view: BelvaNoView,
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        // A click that arrives while the flag is off is dropped without navigating.
        if (!scope.state.isPromoCodeClickEnabled) return
        // Clicks stay disabled until shortly after the detail is opened
        scope.reduce { state.copy(isPromoCodeClickEnabled = false) }
        scope.dispatch(NavAction.ShowPromoCodeDetail(view))
        delay(500)
        scope.reduce { state.copy(isPromoCodeClickEnabled = true) }
    }
}
