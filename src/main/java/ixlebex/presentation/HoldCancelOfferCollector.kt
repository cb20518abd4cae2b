/*
 * A store collector that, when invoked, navigates to ShowTelegramBot with the bot URL read from
 * the current state.
 */
package ixlebex.presentation

import store.StoreScope
import store.navigate

internal class HoldCancelOfferCollector : suspend (StoreScope<PromoAndReferralState, PromoNavigation>) -> Unit {

    override suspend fun invoke(scope: StoreScope<PromoAndReferralState, PromoNavigation>) {
        scope.navigate(PromoNavigation.ShowTelegramBot(scope.state.telegramBotUrl))
    }
}
