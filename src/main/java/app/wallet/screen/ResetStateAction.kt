/*
 * Store action that only posts the show-loading effect and leaves state unchanged.
 */
package app.wallet.screen

import store.StoreScope

internal class ResetStateAction : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        store.postSideEffect(WalletScreenEffect.ShowLoading)
    }
}
