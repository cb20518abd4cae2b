/*
 * Store action that posts the copy-link effect carrying the given message text and leaves state as
 * is.
 */
package app.wallet.screen

import store.StoreScope

internal class ShowMessageAction(
    private val message: String
) : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        store.postSideEffect(WalletScreenEffect.CopyLink(message))
    }
}
