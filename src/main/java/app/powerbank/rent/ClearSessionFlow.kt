/*
 * Only dispatches navigation to the add promo code screen and leaves state untouched.
 */
package app.powerbank.rent

import store.StoreScope
import store.dispatch

internal class ClearSessionFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.NavigateToAddPromoCode)
    }
}
