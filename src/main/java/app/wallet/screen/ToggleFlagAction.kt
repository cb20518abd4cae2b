/*
 * Store action that posts the bonuses-help effect while the pull-refresh flag is set, then clears
 * the flag right after.
 */
package app.wallet.screen

import store.StoreScope
import store.update

internal class ToggleFlagAction : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        store.update { state.copy(isPullRefreshing = true) }

        store.postSideEffect(WalletScreenEffect.ShowBonusesHelp)
        store.update { state.copy(isPullRefreshing = false) }
    }
}
