/*
 * Store action that opens the detail view for an operation only when that operation allows it;
 * otherwise it does nothing.
 */
package app.wallet.screen

import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import store.StoreScope

internal class ShowDetailInfoAction(
    private val operation: OperationView
) : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        if (operation.isDetailInfoEnabled) {
            store.postSideEffect(WalletScreenEffect.OpenOperationObvimex(operation))
        }
    }
}
